package com.norvoria.std.utils;

public class VersionUtils {
	
	public static boolean DEBUG = false;
	
	/**
	 * [isCompatible] This method checks if current Engine Version is compatible with the minimum required version by the program.
	 * @param EngineVersionLong	: The current Engine Version (ex: 11.1.0.5003-77-g867ddf+hf-19-build-5202)
	 * @param MinVersionShort		: The minimum required version (ex: 11.1.0) 
	 * @return true if current version is compatible; false if not
	 */
	public static boolean isCompatible (String EngineVersionLong, String MinVersionShort)
	{
		if ( DEBUG == true)
		{
			System.out.println("Current Version:" + EngineVersionLong);  // 11.2A03-sloops-03/02/2017
		}
		
		if ( DEBUG == true)
		{
			System.out.println("Min Version:" + MinVersionShort); 
		}
		String RawVersion = EngineVersionLong;
		// The part before the first dash is kept, e.g. "11.1.0.5003-77-g867ddf" gives
		// "11.1.0.5003".
		if ( EngineVersionLong.contains("-")) // 11.1.0.5003-77-g867ddf+hf-19-build-5202
		{
			RawVersion = EngineVersionLong.split("-")[0];
		}
		else if ( EngineVersionLong.contains("+")) // 12.2.0+hf.1.build.10401
		{
			// The plus needs escaping as split takes a regex, e.g. "12.2.0+hf.1.build.10401" gives
			// "12.2.0".
			RawVersion = EngineVersionLong.split("\\+")[0];
		}
		
		// DEV VERSION
		if ( EngineVersionLong.matches(".+[A-Z]+.+"))
		{
			RawVersion = EngineVersionLong.split("\\.")[0] + "." + EngineVersionLong.split("\\.")[1].substring(0, 1) + "." + EngineVersionLong.split("\\.")[1].substring(1, 2); 
		}
		
		int MajorVersion = -1;
		int MinorVersion = -1;
		int PatchVersion = -1;
		// With neither dash, plus nor capital letter RawVersion is the whole engine version.
		String[] CurrentVersion = RawVersion.split("\\.");
		// Only the first three parts count, so "11.1.0.5003" compares as 11.1.0.
		for (int i=0; i < CurrentVersion.length; i++)
		{
			 try 
		     {
				
				if ( i == 0) { MajorVersion  =  Integer.parseInt(CurrentVersion[i]); }
				if ( i == 1) { MinorVersion  =  Integer.parseInt(CurrentVersion[i]); }
				if ( i == 2) { PatchVersion  =  Integer.parseInt(CurrentVersion[i]); }
		     } 
		     catch(NumberFormatException nfe) 
		     {
		    	 System.out.println(" %% Warning: Error during Version Check. Please send this error meesage to CA/Automic: ");
					System.out.println("Current Version:" + EngineVersionLong);  // 11.2A03-sloops-03/02/2017
					System.out.println("Min Version:" + MinVersionShort);
					System.out.println("Raw Version:" + RawVersion); 
					System.out.println("Proc Version: " + CurrentVersion);
		     }
		}
		
		// Missing minor or patch counts as 0, while a missing major stays -1 and so fails any
		// minimum.
		if ( MinorVersion == -1) { MinorVersion = 0; }
		if ( PatchVersion == -1) { PatchVersion = 0; }
		
		// MinVersionShort must have three numeric parts, or this throws.
		String[] MinVersion    = MinVersionShort.split("\\.");
		int MinMajorVersion    = Integer.parseInt(MinVersion[0]);
		int MinMinorVersion    = Integer.parseInt(MinVersion[1]);
		int MinPatchVersion    = Integer.parseInt(MinVersion[2]);
		
		// Parts are compared in order and the first difference decides; equal versions are
		// compatible.
		if (MajorVersion < MinMajorVersion) { return false; }
		if (MajorVersion > MinMajorVersion) { return true;  }
		
		if (MinorVersion < MinMinorVersion) { return false; }
		if (MinorVersion > MinMinorVersion) { return true;  }
		
		if (PatchVersion < MinPatchVersion) { return false; }
		if (PatchVersion > MinPatchVersion) { return true;  }
		
		return true;
	}

}
