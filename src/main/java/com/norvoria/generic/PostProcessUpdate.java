/*
 * Reads and replaces the post-process text of job and file transfer objects. changeObj overwrites
 * the whole text. updateObj takes the current text from getAttribute, applies a regex
 * substitution, and writes the result back through setAttribute. Both accessors dispatch on
 * OBJECT's type string: JOBF uses FileTransfer, the listed JOBS_ types use Job, and any other type
 * prints a warning, with getAttribute returning "". Passing Skip as true leaves the object
 * untouched.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

public class PostProcessUpdate extends AttributeUpdate {

	public PostProcessUpdate(UC4Object obj) {
		super(obj);
	}

	@Override
	public void changeObj(boolean Skip, String NewProcess, String FileName) {
		if (!Skip){
			System.out.println(Utils.getSuccessString("UPDATE: Object PostProcess Update with content " +
					"from File: " + FileName));
			setAttribute(NewProcess);
		}
	}

	public void updateObj(boolean Skip, String UpdatePattern) {

		if(!Skip){
			// Patterns[0] is used as the regex and Patterns[1] as the replacement, so "$" and
			// backslash in the replacement are treated as special by replaceAll.
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			String OldValue = getAttribute();
			// For an unsupported type OldValue is "", so the substitution runs on empty text and
			// setAttribute prints a second warning.
			String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object PostProcess Update From: \n"));
			System.out.println(OldValue + "\n" +
					"\t ----- To: \n" + newValue.replace("\\n", "\n") + "\n");
			// Every two-character backslash-n sequence in the result, including any already in the
			// old text, becomes a real line break. So "a\nb" written as backslash and n turns into
			// two lines.
			setAttribute(newValue.replace("\\n", "\n"));
		}
	}

	public String getAttribute() {
		switch (OBJECT.getType() ) {
		case "JOBF":
			return ( (FileTransfer)OBJECT ).getPostProcess();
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
			return ( (Job)OBJECT ).getPostProcess();
		default:{
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
			return "";
		}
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
			( (Job)OBJECT ).setPostProcess(newAttr);
			break;
		case "JOBF":
			( (FileTransfer)OBJECT ).setPostProcess(newAttr);
			break;
		default:{
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
		}
		}
	}

}
