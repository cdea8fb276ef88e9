/*
 * Grants or revokes user privileges on a wrapped object whose type string is USER or USRG, through
 * the privileges collection that each of those classes exposes. The public methods take a Skip
 * flag and log the change. Single-privilege calls go through SetAPrivilege, which maps the
 * uppercased name to a UserPrivileges.Privilege constant. Bulk calls go through the
 * setAllPrivileges pair, which writes one status to a fixed list of constants. getPrivileges does
 * the type dispatch and yields null for other types, after which the writers only print a warning.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.UserPrivileges;

public class PrivilegesUpdate extends AttributeUpdate {


    public PrivilegesUpdate(UC4Object obj) {
        super(obj);
    }

    /**
     * The name is matched regardless of case by uppercasing it, so "take_over_task" selects
     * TAKE_OVER_TASK. A name with no matching constant makes Privilege.valueOf throw
     * IllegalArgumentException.
     */
    public void addOnePrivilege(String PrivilegeName, boolean Skip) {
        if (!Skip) {
            System.out.println(Utils.getSuccessString("UPDATE: Adding a Privilege to object: " + OBJECT.getName() + "[" + PrivilegeName.toUpperCase() + "]"));
            SetAPrivilege(true, PrivilegeName.toUpperCase());
        }
    }

    public void removeOnePrivilege(String PrivilegeName, boolean Skip) {
        if (!Skip) {
            System.out.println(Utils.getSuccessString("UPDATE: Removing a Privilege from object: " + OBJECT.getName() + "[" + PrivilegeName.toUpperCase() + "]"));
            SetAPrivilege(false, PrivilegeName.toUpperCase());
        }
    }

    /**
     * The full grant also enables WORK_IN_RUNBOOK_MODE, so it must run first and the revoke of
     * that one privilege second; swapping the two would leave it enabled. Two success lines are
     * printed: this one and the one from addAllPrivileges.
     */
    public void addAllPrivilegesMinusWorkbookMode(boolean Skip) {
        if (!Skip) {
            System.out.println(Utils.getSuccessString("UPDATE: Adding All Privilege to object (Except Work In Workbook Mode): " + OBJECT.getName()));
            addAllPrivileges(Skip);
            SetAPrivilege(false, "WORK_IN_RUNBOOK_MODE");
        }
    }

    /**
     * The success line is printed even when Skip is true, because only setAllPrivileges checks the
     * flag; removeAllPrivileges behaves the same way.
     */
    public void addAllPrivileges(boolean Skip) {
        System.out.println(Utils.getSuccessString("UPDATE: Adding All Privilege to object: " + OBJECT.getName()));
        setAllPrivileges(Skip, true);
    }

    public void removeAllPrivileges(boolean Skip) {
        System.out.println(Utils.getSuccessString("UPDATE: Removing All Privilege From object: " + OBJECT.getName()));
        setAllPrivileges(Skip, false);
    }

    /**
     * This overload checks Skip and fetches the collection, then hands it to the two-argument
     * overload below, which applies the status.
     */
    private void setAllPrivileges(boolean Skip, boolean Status) {
        if (!Skip) {
            UserPrivileges priv = getPrivileges();
            setAllPrivileges(priv, Status);
        }
    }

    /**
     * For any type other than USER or USRG it prints a warning and returns null, so callers switch
     * on the same type again before touching the result.
     */
    private UserPrivileges getPrivileges() {
        UserPrivileges priv = null;

        switch (OBJECT.getType()) {
            case "USER":
                priv = ((User) OBJECT).privileges();
                break;
            case "USRG":
                priv = ((UserGroup) OBJECT).privileges();
                break;
        //----- Unsupported Objects
            default:
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                break;
        }
        return priv;
    }

    /**
     * getPrivileges runs first and its warning prints before this switch's own, so an unsupported
     * type logs two warnings. The USER and USRG branches are identical, and priv is dereferenced
     * only under the type strings for which getPrivileges fetched it.
     */
    private void SetAPrivilege(boolean status, String PrivilegeName) {
        UserPrivileges priv = getPrivileges();

        switch (OBJECT.getType()) {
            case "USER":
                priv.setPrivilege(UserPrivileges.Privilege.valueOf(PrivilegeName.toUpperCase()), status);
                break;
            case "USRG":
                priv.setPrivilege(UserPrivileges.Privilege.valueOf(PrivilegeName.toUpperCase()), status);
                break;
        //----- Unsupported Objects
            default:
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                break;
        }
    }

    /**
     * Only the constants listed here change; any Privilege constant left out keeps its current
     * value. A new constant must be added here by hand before the all-grant and all-revoke calls
     * cover it.
     */
    private void setAllPrivileges(UserPrivileges priv, boolean status) {
        switch (OBJECT.getType()) {
            case "USER":
            case "USRG":
        //For User and User Group Objects
                priv.setPrivilege(UserPrivileges.Privilege.ACCESS_NOFOLDER, status);
                priv.setPrivilege(UserPrivileges.Privilege.ACCESS_RECYCLE_BIN, status);
                priv.setPrivilege(UserPrivileges.Privilege.ACCESS_SYSTEM_OVERVIEW, status);
                priv.setPrivilege(UserPrivileges.Privilege.ACCESS_TRANSPORT_CASE, status);
                priv.setPrivilege(UserPrivileges.Privilege.AUTHORIZATIONS_OBJECT_LEVEL, status);
                priv.setPrivilege(UserPrivileges.Privilege.AUTO_FORECAST, status);
                priv.setPrivilege(UserPrivileges.Privilege.BACKEND_VARIABLE, status);
                priv.setPrivilege(UserPrivileges.Privilege.CHANGE_SYSTEM_STATUS, status);
                priv.setPrivilege(UserPrivileges.Privilege.CREATE_DIAGNOSTIC_INFO, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_ACCESS_ANALYTICS, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_ADMINISTRATION, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_DASHBOARDS, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_DECISION_AUTOMATION, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_MANAGE_SLA_AND_BU, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_MESSAGES, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_PREDICTIVE_ANALYSIS, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_PROCESS_AUTOMATION, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_PROCESS_DEVELOPMENT, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_PROCESS_MONITORING, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_SERVICE_LEVEL_GOVENOR, status);
                priv.setPrivilege(UserPrivileges.Privilege.EXECUTE_ZERO_DOWNTIME_UPGRADE, status);
                priv.setPrivilege(UserPrivileges.Privilege.FAVORITES_USER_GROUP, status);
                priv.setPrivilege(UserPrivileges.Privilege.FILE_TRANSFER_WITHOUT_USERID, status);
                priv.setPrivilege(UserPrivileges.Privilege.FILEEVENTS_WITHOUT_LOGIN, status);
                priv.setPrivilege(UserPrivileges.Privilege.ILM_ACTIONS, status);
                priv.setPrivilege(UserPrivileges.Privilege.LOGON_CALL_API, status);
                priv.setPrivilege(UserPrivileges.Privilege.MESSAGES_ADMINISTRATORS, status);
                priv.setPrivilege(UserPrivileges.Privilege.MESSAGES_OWN_CLIENT, status);
                priv.setPrivilege(UserPrivileges.Privilege.MESSAGES_OWN_GROUP, status);
                priv.setPrivilege(UserPrivileges.Privilege.MESSAGES_SECURTY, status);
                priv.setPrivilege(UserPrivileges.Privilege.MODIFY_STATUS_MANUALLY, status);
                priv.setPrivilege(UserPrivileges.Privilege.RESET_OPEN_FLAG, status);
                priv.setPrivilege(UserPrivileges.Privilege.SAP_CRITERIA_MANAGER, status);
                priv.setPrivilege(UserPrivileges.Privilege.SELECTIVE_STATISTICS, status);
                priv.setPrivilege(UserPrivileges.Privilege.SERVER_USAGE_ALL_CLIENTS, status);
                priv.setPrivilege(UserPrivileges.Privilege.SQL_VARIABLE, status);
                priv.setPrivilege(UserPrivileges.Privilege.TAKE_OVER_TASK, status);
                priv.setPrivilege(UserPrivileges.Privilege.VERSION_MANAGEMENT, status);
                priv.setPrivilege(UserPrivileges.Privilege.ECC_ANALYTICS_ALL_CLIENTS, status);
                priv.setPrivilege(UserPrivileges.Privilege.ENABLE_FORCE_MEMORY_TRACE, status);
                // This constant is part of the full list, which is why
                // addAllPrivilegesMinusWorkbookMode clears it afterwards.
                priv.setPrivilege(UserPrivileges.Privilege.WORK_IN_RUNBOOK_MODE, status);
                break;

        //----- Unsupported Objects
            default:
                // Unsupported types reach this branch with priv null, and nothing here
                // dereferences it.
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                break;
        }
    }
}
