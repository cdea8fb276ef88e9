/*
 * Turns remote method calls and their results into Java serialization byte arrays, and turns the
 * bytes back into objects. A request is the method name, written with writeUTF, followed by the
 * argument array as one object. deserializeRequest reads these two parts in the same order, so the
 * writer and the reader must stay in step. A return value is a single object with no name before
 * it. Both readers apply the shared class filter, and each checked I/O or class-loading error is
 * rethrown as a RuntimeException.
 */
package com.uc4.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {

    /** Classes that received bytes may name: the JDK's and the library's own. Any other is refused. */
    private static final ObjectInputFilter ALLOWED_CLASSES = ObjectInputFilter.Config.createFilter("java.**;com.uc4.**;!*");
    
    public byte[] serializeParameter(String methodName, Object[] object) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oout = new ObjectOutputStream(bout);
            oout.writeUTF(methodName);
            oout.writeObject(object);
            oout.close();
            return bout.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public RemoteRequest deserializeRequest(byte[] content) {
        ByteArrayInputStream bin = new ByteArrayInputStream(content);
        try {
            ObjectInputStream oin = new ObjectInputStream(bin);
            // The filter is set before the first read, as ObjectInputStream requires. It is then
            // checked for every class named in the stream, nested ones included.
            oin.setObjectInputFilter(ALLOWED_CLASSES);
            String methodName = oin.readUTF();
            Object ret = oin.readObject();
            // If the second object is not an Object[], the cast throws ClassCastException, and
            // that exception is not wrapped like the others.
            return new RemoteRequest(methodName, (Object[])ret);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    public Object deserializeReturnValue(byte[] content) {
        ByteArrayInputStream bin = new ByteArrayInputStream(content);
        try {
            ObjectInputStream oin = new ObjectInputStream(bin);
            oin.setObjectInputFilter(ALLOWED_CLASSES);
            return oin.readObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    public byte[] serializeReturnValue(Object object) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oout = new ObjectOutputStream(bout);
            oout.writeObject(object);
            oout.close();
            return bout.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes Base64 text and deserializes the bytes as a return value. A null or zero-length
     * decode returns null without opening a stream.
     */
    public static Object createReturnObject(String string) {
        byte[] returnValue = Base64.decode(string);
        if (returnValue != null && returnValue.length > 0) {
            Serializer s = new Serializer();
            return s.deserializeReturnValue(returnValue);
        }
        return null;
    }

}
