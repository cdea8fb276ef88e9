/*
 * Produces the first GSS-API Kerberos token for a given service principal. createToken requires
 * unlimited-strength AES, installs MyConfig as the JVM-wide JAAS configuration, logs in from the
 * local ticket cache, records the principal's name in myName, then runs KDCAction under that
 * subject to get the token; the login context is logged out in every case. myName is instance
 * state overwritten by each successful login.
 */
package com.uc4.communication;

import java.io.IOException;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

class SingleSignOn {

    private static final String CONFIG_NAME = "client";

    private String myName;

    /**
     * LoginException and PrivilegedActionException are wrapped in IOException; the JCE check
     * throws unchecked exceptions instead.
     */
    byte[] createToken(boolean debug, String servicePrincipal) throws java.io.IOException {
        checkJCE();

        // setConfiguration replaces the configuration for the whole JVM, so any other JAAS login
        // in the process sees MyConfig afterwards.
        Configuration.setConfiguration(new MyConfig(debug));

        LoginContext context = null;
        try {
            context = new LoginContext(CONFIG_NAME);
            context.login();

            // Takes the first principal in the subject's set iteration order.
            Principal p = context.getSubject().getPrincipals().iterator().next();
            myName = p.getName();

            // doAs runs the action with the subject's Kerberos credentials, which the GSS context
            // picks up because it is created with null credentials.
            return Subject.doAs(context.getSubject(), new KDCAction(servicePrincipal));
        } catch (LoginException e) {
            throw new java.io.IOException(e);
        } catch (PrivilegedActionException e) {
            throw new java.io.IOException(e);
        } finally {
            // Runs after success or failure; if logout itself throws, its IOException replaces any
            // exception already propagating.
            logout(context);
        }
    }

    /**
     * Builds a host-based service name such as AE@cphost from systemName ae and the canonical host
     * name cphost.
     */
    byte[] createToken(boolean debug, InetAddress cpName, String systemName) throws IOException {
        return createToken(debug, systemName.toUpperCase() + "@" + cpName.getCanonicalHostName());
    }

    /**
     * context is still null when the LoginContext constructor threw.
     */
    private static void logout(LoginContext context) throws java.io.IOException {
        if (context == null)
            return;

        try {
            context.logout();
        } catch (LoginException e) {
            throw new java.io.IOException(e);
        }
    }

    static class MyConfig extends Configuration {
        private final boolean debug;
        /**
         * IBM JVMs need a different login module and option names, chosen by the java.vendor
         * property.
         */
        private boolean isIBM = System.getProperty("java.vendor").contains("IBM");

        MyConfig(boolean debug) {
            this.debug = debug;
        }

        @Override
        public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
            if (name.equals(CONFIG_NAME)) {
                Map<String, Object> options = new HashMap<String, Object>();
                if (isIBM)
                    options.put("useDefaultCcache", "true");
                else {
                    // Uses an existing ticket from the cache and fails instead of prompting for a
                    // password.
                    options.put("useTicketCache", "true");
                    options.put("doNotPrompt", "true");
                }
                if (debug)
                    options.put("debug", "true");

                AppConfigurationEntry entry = new AppConfigurationEntry(getLoginModule(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                        options);
                return new AppConfigurationEntry[] { entry };
            } else
                return null;
        }

        private String getLoginModule() {
            if (isIBM)
                return "com.ibm.security.auth.module.Krb5LoginModule";
            else
                return "com.sun.security.auth.module.Krb5LoginModule";
        }
    }

    private static void checkJCE() {
        try {
            // Integer.MAX_VALUE means unlimited AES key length; any lower limit, e.g. 128, is
            // rejected before login.
            if (Cipher.getMaxAllowedKeyLength("AES") != Integer.MAX_VALUE)
                throw new UnsupportedOperationException("Java Cryptography Extension (JCE) Unlimited Strength is not installed");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    static class KDCAction implements PrivilegedExceptionAction<byte[]> {
        private final String serverPrinciple;

        KDCAction(String serverPrinciple) {
            this.serverPrinciple = serverPrinciple;
        }

        @Override
        public byte[] run() throws Exception {
            // Kerberos v5 mechanism OID
            Oid krb5Oid = new Oid("1.2.840.113554.1.2.2");

            GSSManager manager = GSSManager.getInstance();
            GSSName serverName = manager.createName(serverPrinciple, GSSName.NT_HOSTBASED_SERVICE);
            // Lifetime 0 is GSSContext.DEFAULT_LIFETIME; with mutual authentication,
            // confidentiality and integrity all off, one initSecContext call with an empty input
            // yields the token and the context is disposed right after.
            GSSContext context = manager.createContext(serverName, krb5Oid, null, 0);
            context.requestMutualAuth(false);
            context.requestConf(false);
            context.requestInteg(false);

            byte[] token = context.initSecContext(new byte[] {}, 0, 0);

            context.dispose();
            return token;
        }

    }

    /**
     * null until a createToken call logs in; afterwards the most recent principal name.
     */
    public String getMyName() {
        return myName;
    }

}
