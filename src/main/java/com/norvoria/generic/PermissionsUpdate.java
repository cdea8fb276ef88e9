/*
 * Builds permission entries and attaches them to the authorizations of a user or user group
 * object. addCustomRights turns a filter array and a permissions array into one UserRight, prints
 * it as a bracketed line and adds it. addGodRights adds a single entry that is wildcarded
 * everywhere and grants every flag. Both public methods build the entry through getUserRight and
 * attach it through addRight, which picks the cast from OBJECT's type string and only warns for
 * other types. Passing Skip as true makes either method do nothing.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.UserRight;

public class PermissionsUpdate extends AttributeUpdate{

	public PermissionsUpdate(UC4Object obj) {
		super(obj);
	}

	/**
	 * ObjectFilter needs at least nine entries and permissions at least nine, read by position. A
	 * null permissions element throws NullPointerException when it is unboxed to boolean.
	 */
	public void addCustomRights(boolean Skip, String[] ObjectFilter, Boolean[] permissions) {
		if (!Skip)
		{
			// Only "[" characters are stripped before parsing, so "[3" gives group 3, while any
			// other non-digit text makes parseInt throw NumberFormatException.
			int GrpNumber = Integer.parseInt(ObjectFilter[0].replaceAll("\\[", ""));
			UserRight.Type customRight = UserRight.Type.ALL;
			// A "*" in any letter case keeps type ALL. Any other value must exactly match an enum
			// constant name, or valueOf throws IllegalArgumentException.
			if (! ObjectFilter[1].equalsIgnoreCase("*"))
				customRight = UserRight.Type.valueOf(ObjectFilter[1]);
			UserRight usrRight = getUserRight(GrpNumber,
					customRight,
					ObjectFilter[2],
					ObjectFilter[3],
					ObjectFilter[4],
					ObjectFilter[5],
					ObjectFilter[6],
					ObjectFilter[7],
					ObjectFilter[8],
					permissions[0],
					permissions[1],
					permissions[2],
					permissions[3],
					permissions[4],
					permissions[5],
					permissions[6],
					permissions[7],
					permissions[8]);

			// The format string has no line break, so whatever is printed next continues on the
			// same line. The flags appear in the order Read, Write, Execute, Delete, Cancel,
			// Statistics, Report, ModifyAtRuntime, DefineSLA.
			System.out.format("\t%-30s %-90s",
					" Entry ",
					new StringBuilder(" =>")
					.append("   [")
					.append(usrRight.getGrp())
					.append("|")
					.append(usrRight.getType())
					.append("|")
					.append(usrRight.getName())
					.append("|")
					.append(usrRight.getHost())
					.append("|")
					.append(usrRight.getLogin())
					.append("|")
					.append(usrRight.getFileNameSource())
					.append("|")
					.append(usrRight.getHostDestination())
					.append("|")
					.append(usrRight.getLoginDestination())
					.append("|")
					.append(usrRight.getFileNameDestination())
					.append("|")
					.append(usrRight.isRead())
					.append(",")
					.append(usrRight.isWrite())
					.append(",")
					.append(usrRight.isExecute())
					.append(",")
					.append(usrRight.isDelete())
					.append(",")
					.append(usrRight.isCancel())
					.append(",")
					.append(usrRight.isStatistics())
					.append(",")
					.append(usrRight.isReport())
					.append(",")
					.append(usrRight.isModifyAtRuntime())
					.append(",")
					.append(usrRight.isDefineSLA())
					.append("]")
					.toString());
			// The entry is printed before this call, so it is logged even when addRight rejects
			// the object type and only prints a warning.
			addRight(usrRight);
		}
	}

	public void addGodRights(boolean Skip) {
		// Add "God" UserRight to the Object
		if (!Skip)
		{
			System.out.println(Utils.getSuccessString("UPDATE: Adding Rights on all Object to Object: " + OBJECT.getName()));
			UserRight usrRight = getUserRightAsGod();
			addRight(usrRight);
		}
	}

	/**
	 * Only USRG and USER objects receive the right, through their authorizations; other types
	 * leave the object unchanged.
	 */
	private void addRight(UserRight usrR) {
		switch (OBJECT.getType())
		{
		case "USRG":
			( (UserGroup)OBJECT ).authorizations().addRight( usrR );
			break;
		case "USER":
			((User)OBJECT).authorizations().addRight( usrR );
			break;
		default:
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
		}
	}

	/**
	 * Yields group 1 and type ALL, sets all seven name, host, login and file fields to "*", and
	 * sets all nine permission flags to true.
	 */
	private UserRight getUserRightAsGod() {
		// Every right on every object of every type
		return getUserRight(1, UserRight.Type.ALL,
				"*",
				"*",
				"*",
				"*",
				"*",
				"*",
				"*", 
				true, true, true, true, true, true, true, true, true);
	}

	/**
	 * Copies each argument into the matching setter of a new UserRight. The parameters are
	 * positional and several share a type, so swapping two strings or two booleans still compiles
	 * but sets the wrong field.
	 */
	private UserRight getUserRight(int GrpNumber, UserRight.Type type, String Name, String Host,
			String Login, String FileNameSource, String HostDestination, String LoginDestination, 
			String FileNameDestination, boolean Read, boolean Write, boolean Execute, boolean Delete, 
			boolean Cancel, boolean Statistics, boolean Report, boolean ModifyAtRuntime, boolean DefineSLA) 
	{
		UserRight right = new UserRight();

		right.setGrp(GrpNumber);
		right.setType(type);
		right.setName(Name);
		right.setHost(Host);
		right.setLogin(Login);
		right.setFileNameSource(FileNameSource);
		right.setHostDestination(HostDestination);
		right.setLoginDestination(LoginDestination);
		right.setFileNameDestination(FileNameDestination);
		right.setRead(Read);
		right.setWrite(Write);
		right.setExecute(Execute);
		right.setDelete(Delete);
		right.setCancel(Cancel);
		right.setStatistics(Statistics);
		right.setReport(Report);
		right.setModifyAtRuntime(ModifyAtRuntime);
		right.setDefineSLA(DefineSLA);
		return right;
	}

}
