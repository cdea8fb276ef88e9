/*
 * Applies add, delete and update requests for variables to the automation object handed to the
 * constructor, which the parent class exposes as OBJECT. Each request does nothing when its Skip
 * flag is set. Update and delete first turn the name into uppercase with a leading "&", then call
 * variableExists before changing anything. variableExists, addVariable and delVariable each switch
 * on OBJECT.getType() to pick the API class to cast to, then work on that object's values()
 * collection.
 */
package com.norvoria.generic;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.Cockpit;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.CustomAttribute;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

import java.util.Iterator;

/**
 * Variable requests come in through the addAttr, delAttr and updAttr overrides of AttributeUpdate.
 */
public class VariableUpdate extends AttributeUpdate
{
    /**
     * The object passed in is the one every switch below reads and changes through OBJECT.
     */
    public VariableUpdate(UC4Object OBJECT)
    {
        super(OBJECT);
    }

    @Override
    public void addAttr(boolean Skip, String UpdatePattern)
    {
        if(!Skip)
        {
            // consistencyUtils.getUpdatePattern splits the raw request, and its first two elements
            // are read as name and value, so it must return at least two entries.
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String AttrName = Patterns[0];
            String AttrValue = Patterns[1];

            System.out.println(Utils.getSuccessString("UPDATE: Add Variable - Name: " + AttrName + " | Value: " + AttrValue));

            // The name is passed on as given, without the "&" prefix or uppercasing that update
            // and delete apply. Replace is false, so this call is the add path, not the overwrite
            // path.
            addVariable(AttrName, AttrValue, false);
        }

    }

    /**
     * VariableName is dereferenced at once, so a null name throws before anything is printed.
     */
    @Override
    public void delAttr(boolean Skip, String VariableName)
    {
        if(!Skip)
        {
            System.out.println(Utils.getSuccessString("UPDATE: Delete Variable - Name: " + VariableName));

            // Normalising lets "myVar" and "&myVar" both become "&MYVAR", the form
            // DoesVariableExist compares against exactly.
            String FixedVarName = "";
            if(VariableName.startsWith("&"))
                FixedVarName = VariableName.toUpperCase();
            else
                FixedVarName = "&" + VariableName.toUpperCase();

            // A missing variable only gives a warning here, so the run goes on. An unsupported
            // type also lands here, because variableExists then returns false.
            if(variableExists(FixedVarName))
                delVariable(FixedVarName);
            else
                System.out.println(Utils.getWarningString("UPDATE: Variable Not Found - Name: "+ VariableName));
        }

    }

    /**
     * An update only changes an existing variable; a missing name ends the whole process instead
     * of adding it.
     */
    @Override
    public void updAttr(boolean Skip, String UpdatePattern)
    {
        if(!Skip)
        {
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String AttrName = Patterns[0];
            String AttrValue = Patterns[1];
            String FixedVarName = "";

            // Same normalisation as delAttr; for example "&abc" becomes "&ABC" and "abc" becomes
            // "&ABC".
            if(AttrName.startsWith("&"))
                FixedVarName = AttrName.toUpperCase();
            else
                FixedVarName = "&" + AttrName.toUpperCase();

            // The existence check comes first because addVariable on its own would give no sign
            // that the name was absent.
            if(variableExists(FixedVarName))
            {
                System.out.println(Utils.getSuccessString("UPDATE: Update Variable - Name: " + FixedVarName + " | Value: " + AttrValue));

                // Replace is true here, so the existing entry's value is overwritten under the
                // normalised name.
                addVariable(FixedVarName, AttrValue,true);
            }
            else
            {
                System.out.println(Utils.getErrorString("UPDATE: Could Not Update, Variable Not Found: " + FixedVarName));
                // System.exit stops the JVM with the tool's standard error code, so any later
                // requests in the same run are not processed.
                System.exit(SpecializedCLIParamProcessor.RETURNCODESTDERROR);
            }


        }
    }

    //Returns whether the variable exists on the object
    public boolean variableExists(String VarName)
    {

        // Each case reaches the same values() key iterator; only the cast differs by type.
        // Unlisted types fall out of the switch to the warning below.
        switch (OBJECT.getType())
        {
            case 	"JOBG" 		: return( DoesVariableExist(((Group) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"JSCH" 		: return( DoesVariableExist(((Schedule) OBJECT).values().valueKeyIterator(),VarName) );

            case 	"JOBS_BS2000"		:
            case 	"JOBS_UNIX"		:
            case 	"JOBS_GCOS8"		:
            case 	"JOBS_MPE"		:
            case 	"JOBS_NSK"		:
            case 	"JOBS_OA"		:
            case 	"JOBS_OS390"		:
            case 	"JOBS_OS400"		:
            case 	"JOBS_PS"		:
            case 	"JOBS_SAP_ABAP"		:
            case 	"JOBS_SAP_JAVA"		:
            case 	"JOBS_SAP_PI"		:
            case 	"JOBS_SIEBEL"		:
            case 	"JOBS_VMS"		:
            case 	"JOBS_WIN"		:
            case 	"JOBS_WINDOWS"		:
            case 	"JOBS_CIT"		:
            case 	"JOBS_SQL"		:
            case 	"JOBS_JMX"		:
            case 	"JOBS_GENERIC"		:
                return( DoesVariableExist(((Job) OBJECT).values().valueKeyIterator(),VarName) );

            // All three workflow classes report "JOBP", so the runtime class name picks the cast;
            // any other class reporting "JOBP" is read as a Job.
            case 	"JOBP" 		:
                if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop"))
                    return( DoesVariableExist(((WorkflowLoop) OBJECT).values().valueKeyIterator(),VarName) );

                else if(OBJECT.getClass().getSimpleName().equals("WorkflowIF"))
                    return( DoesVariableExist(((WorkflowIF) OBJECT).values().valueKeyIterator(),VarName) );

                else if(OBJECT.getClass().getSimpleName().equals("JobPlan"))
                    return( DoesVariableExist(((JobPlan) OBJECT).values().valueKeyIterator(),VarName) );

                return( DoesVariableExist(((Job) OBJECT).values().valueKeyIterator(),VarName) );

            case 	"JOBF" 		: return( DoesVariableExist(((FileTransfer) OBJECT).values().valueKeyIterator(),VarName) );

            case 	"CALL" 		:
            case 	"CALL_STANDARD" 		:
            case 	"CALL_ALARM" 		:
            case 	"CALL_MAIL" 		: return( DoesVariableExist(((Notification) OBJECT).values().valueKeyIterator(),VarName) );

            case 	"EVNT_CONS" 		: return( DoesVariableExist(((ConsoleEvent) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"EVNT_DB"		: return( DoesVariableExist(((DatabaseEvent) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"EVNT_FILE"		: return( DoesVariableExist(((FileEvent) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"EVNT_TIME"		: return( DoesVariableExist(((TimeEvent) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"SCRI"		: return( DoesVariableExist(((Script) OBJECT).values().valueKeyIterator(),VarName) );
            case 	"CPIT"		: return( DoesVariableExist(((Cockpit) OBJECT).values().valueKeyIterator(),VarName) );
        }

        // Reached for any type not listed above; returning false makes delAttr print its not-found
        // warning as well and makes updAttr exit.
        System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        return false;
    }

    /**
     * Walks the key iterator and stops at the first key equal to VariableName. The match is
     * case-sensitive, so callers must pass the name already normalised. An empty iterator gives
     * false.
     */
    private boolean DoesVariableExist(Iterator<String> iterator, String VariableName)
    {
        while(iterator.hasNext())
        {
            String VarNameFound = iterator.next();

            // VariableName is the receiver, so a null name throws NullPointerException, while a
            // null key just fails to match.
            if(VariableName.equals(VarNameFound))
                return  true;
        }
        return false;
    }



    //Add Variable
    public void addVariable(String VarName, String VarValue, Boolean Replace)
    {

        // Unboxing happens here, so a null Replace throws NullPointerException before the switch
        // runs.
        boolean REPLACE = Replace;
        switch (OBJECT.getType())
        {
            case 	"JOBG" 		:  ((Group) OBJECT).values().addValue(VarName,VarValue,REPLACE); ; return;
            case 	"JSCH" 		:  ((Schedule) OBJECT).values().addValue(VarName,VarValue,REPLACE);  return;

            case 	"JOBS_BS2000" 		:
            case 	"JOBS_UNIX" 		:
            case 	"JOBS_GCOS8" 		:
            case 	"JOBS_MPE" 		:
            case 	"JOBS_NSK" 		:
            case 	"JOBS_OA" 		:
            case 	"JOBS_OS390" 		:
            case 	"JOBS_OS400" 		:
            case 	"JOBS_PS" 		:
            case 	"JOBS_SAP_ABAP" 		:
            case 	"JOBS_SAP_JAVA" 		:
            case 	"JOBS_SAP_PI" 		:
            case 	"JOBS_SIEBEL" 		:
            case 	"JOBS_VMS" 		:
            case 	"JOBS_WIN" 		:
            case 	"JOBS_WINDOWS" 		:
            case 	"JOBS_CIT" 		:
            case 	"JOBS_SQL" 		:
            case 	"JOBS_JMX"		:
            case 	"JOBS_GENERIC"		:
                ((Job) OBJECT).values().addValue(VarName,VarValue,REPLACE);return ;

            // These are three separate checks, not an else-if chain; each names a different class,
            // so at most one runs, and the case returns either way.
            case 	"JOBP" 		:
                if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop"))
                    ((WorkflowLoop) OBJECT).values().addValue(VarName,VarValue,REPLACE);

                if(OBJECT.getClass().getSimpleName().equals("WorkflowIF"))
                    ((WorkflowIF) OBJECT).values().addValue(VarName,VarValue,REPLACE);

                if(OBJECT.getClass().getSimpleName().equals("JobPlan"))
                    ((JobPlan) OBJECT).values().addValue(VarName,VarValue,REPLACE);

                return;

            case 	"JOBF" 		: ((FileTransfer) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;

            case 	"CALL" 		:
            case 	"CALL_STANDARD" 		:
            case 	"CALL_ALARM" 		:
            case 	"CALL_MAIL" 		:
                ((Notification) OBJECT).values().addValue(VarName,VarValue,REPLACE);return;

            case 	"EVNT_CONS" 		: ((ConsoleEvent) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
            case 	"EVNT_DB"		: ((DatabaseEvent) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
            case 	"EVNT_FILE"		: ((FileEvent) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
            case 	"EVNT_TIME"		: ((TimeEvent) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
            case 	"SCRI"		: ((Script) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
            case 	"CPIT"		: ((Cockpit) OBJECT).values().addValue(VarName,VarValue,REPLACE); return;
        }

        // For unlisted types the value is neither added nor replaced, and the caller gets only
        // this console warning, with no return value or exception.
        System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
    }


    //Delete Variable
    public void delVariable(String VarName)
    {

        // Only the "&" prefix is added here; removeValue matches the name in any case.
        if(!VarName.startsWith("&"))
            VarName = "&" + VarName;

        // Unlike the other two switches, this one also accepts the "JOBP_IF" and "JOBP_FOREACH"
        // type strings, each with its own cast.
        switch (OBJECT.getType())
        {
            case 	"JOBG" 		:  ((Group) OBJECT).values().removeValue(VarName); ; return;
            case 	"JSCH" 		:  ((Schedule) OBJECT).values().removeValue(VarName);  return;

            case 	"JOBS_BS2000" 		:
            case 	"JOBS_UNIX" 		:
            case 	"JOBS_GCOS8" 		:
            case 	"JOBS_MPE" 		:
            case 	"JOBS_NSK" 		:
            case 	"JOBS_OA" 		:
            case 	"JOBS_OS390" 		:
            case 	"JOBS_OS400" 		:
            case 	"JOBS_PS" 		:
            case 	"JOBS_SAP_ABAP" 		:
            case 	"JOBS_SAP_JAVA" 		:
            case 	"JOBS_SAP_PI" 		:
            case 	"JOBS_SIEBEL" 		:
            case 	"JOBS_VMS" 		:
            case 	"JOBS_WIN" 		:
            case 	"JOBS_WINDOWS" 		:
            case 	"JOBS_CIT" 		:
            case 	"JOBS_SQL" 		:
            case 	"JOBS_JMX" 		:
            case 	"JOBS_GENERIC" 		:
                ((Job) OBJECT).values().removeValue(VarName);return ;

            // All three workflow classes report type "JOBP", so the class name picks the cast as in
            // variableExists and addVariable.
            case 	"JOBP" 		:
                if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop"))
                    ((WorkflowLoop) OBJECT).values().removeValue(VarName);
                else if(OBJECT.getClass().getSimpleName().equals("WorkflowIF"))
                    ((WorkflowIF) OBJECT).values().removeValue(VarName);
                else
                    ((JobPlan) OBJECT).values().removeValue(VarName);
                return;
            case "JOBP_IF" : ((WorkflowIF) OBJECT).values().removeValue(VarName); return;
            case "JOBP_FOREACH" : ((WorkflowLoop) OBJECT).values().removeValue(VarName); return;
            case 	"JOBF" 		: ((FileTransfer) OBJECT).values().removeValue(VarName); return;

            case 	"CALL" 		:
            case 	"CALL_STANDARD" 		:
            case 	"CALL_ALARM" 		:
            case 	"CALL_MAIL" 		:
                ((Notification) OBJECT).values().removeValue(VarName);return;

            case 	"EVNT_CONS" 		: ((ConsoleEvent) OBJECT).values().removeValue(VarName); return;
            case 	"EVNT_DB"		: ((DatabaseEvent) OBJECT).values().removeValue(VarName); return;
            case 	"EVNT_FILE"		: ((FileEvent) OBJECT).values().removeValue(VarName); return;
            case 	"EVNT_TIME"		: ((TimeEvent) OBJECT).values().removeValue(VarName); return;
            case 	"SCRI"		: ((Script) OBJECT).values().removeValue(VarName); return;
            case 	"CPIT"		: ((Cockpit) OBJECT).values().removeValue(VarName); return;
        }

        // Unlisted types leave the object unchanged apart from this warning.
        System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));

    }

    /**
     * Returns the first custom attribute whose name equals AttName, ignoring case, or null when
     * none matches or the iterator is empty.
     */
    private CustomAttribute getMatchingCustomAttr(Iterator<CustomAttribute> it, String AttName)
    {

        CustomAttribute myAtt;
        while(it.hasNext())
        {

            myAtt = it.next();

            // equalsIgnoreCase means "Owner" and "OWNER" both match, unlike the exact comparison
            // used for variable names.
            if(myAtt.getName().equalsIgnoreCase(AttName))
                return  myAtt;

        }

        // Returning null lets a caller test for a missing attribute without an exception, so any
        // caller must check for null before use.
        return null;
    }


}
