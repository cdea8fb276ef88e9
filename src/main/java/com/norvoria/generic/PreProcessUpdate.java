/*
 * Reads and replaces the pre-process text of job objects. changeObj overwrites the whole text.
 * updateObj applies a regex substitution to the current text and writes back the result with
 * backslash-n sequences turned into line breaks. getAttribute and setAttribute accept only the
 * listed JOBS_ type strings. Any other type, including file transfers, prints a warning, and
 * getAttribute then returns "". Passing Skip as true does nothing.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

public class PreProcessUpdate extends AttributeUpdate {

	public PreProcessUpdate(UC4Object obj) {
		super(obj);
	}

	public void changeObj(boolean Skip, String NewProcess, String FileName) {
		if (!Skip)
		{
			System.out.println(Utils.getSuccessString("UPDATE: Object PreProcess Update with content from File: " + FileName));
			setAttribute(NewProcess);
		}
	}

	public void updateObj(boolean Skip, String UpdatePattern) {
		if (!Skip)
		{
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			String OldValue = getAttribute();
			// The first pattern is a regex, and the second is a replacement in which "$" and
			// backslash are special.
			String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object PreProcess Update From: \n"));
			System.out.println(OldValue + "\n" +
					"\t ----- To: \n" + newValue.replace("\\n", "\n") + "\n");
			// Literal backslash-n pairs anywhere in the new text, not only inserted ones, become
			// line breaks before the value is stored.
			setAttribute(newValue.replace("\\n", "\n"));
		}
	}

	public String getAttribute() {
		switch (OBJECT.getType() ) {
		case "JOBS_WINDOWS":
		case "JOBS_WIN":
		case "JOBS_UNIX":
		case "JOBS_OS390":
		case "JOBS_OS400":
		case "JOBS_SQL":
		case "JOBS_PS":
		case "JOBS_VMS":
		case "JOBS_BS2000":
		case "JOBS_GENERIC":
		case "JOBS_OA":
		case "JOBS_GCOS8":
		case "JOBS_NSK":
		case "JOBS_SAP_ABAP":
		case "JOBS_SAP_JAVA":
		case "JOBS_CIT":
		case "JOBS_SAP_PI":
		case "JOBS_JMX":
		case "JOBS_SIEBEL":
		case "JOBS_MPE":
			return ( ( Job )OBJECT ).getPreProcess();
		default:
			// Returning "" instead of null lets updateObj run replaceAll without a null check. The
			// later setAttribute call warns again for the same type.
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
			return "";
		}
	}

	@Override
	public void setAttribute(String newAttr) {
		switch (OBJECT.getType() ) {
		case "JOBS_WINDOWS":
		case "JOBS_WIN":
		case "JOBS_UNIX":
		case "JOBS_OS390":
		case "JOBS_OS400":
		case "JOBS_SQL":
		case "JOBS_PS":
		case "JOBS_VMS":
		case "JOBS_BS2000":
		case "JOBS_GENERIC":
		case "JOBS_OA":
		case "JOBS_GCOS8":
		case "JOBS_NSK":
		case "JOBS_SAP_ABAP":
		case "JOBS_SAP_JAVA":
		case "JOBS_CIT":
		case "JOBS_SAP_PI":
		case "JOBS_JMX":
		case "JOBS_SIEBEL":
		case "JOBS_MPE":
			( (Job)OBJECT ).setPreProcess(newAttr);
			break;
		default:
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
			break;
		}
	}

}
