package com.uc4.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * This class is an abstract class for the {@link ObjectBrowseFilter} and the {@link ObjectListFilter}.
 * It contains information to represent ObjectTypes as part of the serialized XML request.
 * <p>
 * The default behavior is not to filter any ObjectTypes, all types are selected
 * when the object is created. Calling selectTaskRelatedObjectTypes produces the
 * set of objects related to normal scheduling operations.
 * </p><p> 
 * Filters can be activated or deactivated on the fly. If you issue a method
 * setTypenn(true) then the filter is active, use setTypenn(false) to turn it off.
 * </p>
 * 
 */
public abstract class ObjectTypeFilter
{

  /**
   * Each constant is the type code stored in the set and checked by the isType and setType
   * methods.
   */
  private static final String JOBD = "JOBD";
  private static final String SCRI = "SCRI";
  private static final String API = "API";
  private static final String CALL = "CALL";
  private static final String CPIT = "CPIT";
  private static final String EVNT = "EVNT";
  private static final String JOBF = "JOBF";
  private static final String JOBG = "JOBG";
  private static final String JOBS = "JOBS";
  private static final String C_HOSTG = "C_HOSTG";
  private static final String C_PERIOD = "C_PERIOD";
  private static final String JOBP = "JOBP";
  private static final String JSCH = "JSCH";
  private static final String JOBQ = "JOBQ";
  private static final String REPORT = "REPORT";
  /**
   * The leading "!" keeps this code apart from EVNT in the same set.
   */
  private static final String POST_EVNT = "!EVNT";
  private static final String USER = "USER";
  private static final String CAU = "CAU";
  private static final String DEPLOY = "DEPLOY";

  /**
   * Order of the set carries no meaning; membership alone decides whether a type is selected.
   */
  private Set<String> otypes = new HashSet<String>();

  public ObjectTypeFilter()
  {
    selectAllObjects();
  }

  /**
   * This is a variant of the selectTaskRelatedObjects method of {@link ObjectListFilter}
   * to configure a filter on task related objects in this class.
   */
  public void selectTaskRelatedObjectTypes()
  {
    otypes.clear();
    // Replaces the whole selection, so USER, CAU and DEPLOY end up unselected.
    otypes.addAll(Arrays.asList(API, C_HOSTG, CPIT, EVNT, JOBF, JOBG, JOBD, JOBS, CALL, C_PERIOD, JOBQ, REPORT, JSCH, SCRI, JOBP, POST_EVNT));
  }

  public Set<String> getOtypes()
  {
    // Returns the live set; changes made through it change this filter.
    return otypes;
  }

  public boolean isTypeCALL()
  {
    return otypes.contains(CALL);
  }

  public boolean isTypeCPIT()
  {
    return otypes.contains(CPIT);
  }

  public boolean isTypeEVNT()
  {
    return otypes.contains(EVNT);
  }

  public boolean isTypePostEVNT()
  {
    return otypes.contains(POST_EVNT);
  }
  
  public boolean isTypeJOBF()
  {
    return otypes.contains(JOBF);
  }

  /**
   * This method is deprecated, because groups were renamed to JobGroups.
   * 
   * @return whether the JOBG type is selected.
   */
  @Deprecated
  public boolean isTypeGROUP()
  {
    return isTypeJOBG();
  }

  public boolean isTypeJOBG()
  {
    return otypes.contains(JOBG);
  }

  public boolean isTypeJOBS()
  {
    return otypes.contains(JOBS);
  }

  public boolean isTypeCAU()
  {
    return otypes.contains(CAU);
  }

  public boolean isTypeDEPLOY()
  {
    return otypes.contains(DEPLOY);
  }

  /**
   * This method is deprecated, because hosts were renamed to HostGroups.
   * 
   * @return whether the C_HOSTG type is selected.
   */
  @Deprecated
  public boolean isTypeHOSTG()
  {
    // Same check as isTypeC_HOSTG.
    return otypes.contains(C_HOSTG);
  }

  public boolean isTypeC_HOSTG()
  {
    return otypes.contains(C_HOSTG);
  }

  /**
   * This method is deprecated, because period was renamed to PeriodGroups.
   * 
   * @return whether the C_PERIOD type is selected.
   */
  @Deprecated
  public boolean isTypePERIOD()
  {
    return isTypeC_PERIOD();
  }

  public boolean isTypeC_PERIOD()
  {
    return otypes.contains(C_PERIOD);
  }

  public boolean isTypeJOBP()
  {
    return otypes.contains(JOBP);
  }

  public boolean isTypeREPORT()
  {
    return otypes.contains(REPORT);
  }

  public boolean isTypeJSCH()
  {
    return otypes.contains(JSCH);
  }

  public boolean isTypeJOBQ()
  {
    return otypes.contains(JOBQ);
  }

  public boolean isTypeAPI()
  {
    return otypes.contains(API);
  }

  public boolean isTypeSCRI()
  {
    return otypes.contains(SCRI);
  }

  public boolean isTypeJOBD()
  {
    return otypes.contains(JOBD);
  }
  
  public boolean isTypeUSER()
  {
    return otypes.contains(USER);
  }

  /**
   * This method is deprecated, because hosts were renamed to HostGroups.
   * 
   * @param typeHOSTG
   *          a boolean value to activate or deactivate the filter.
   */
  @Deprecated
  public void setTypeHOSTG(boolean typeHOSTG)
  {
    setTypeC_HOSTG(typeHOSTG);
  }

  /**
   * 
   * @param typeHOSTG
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeC_HOSTG(boolean typeHOSTG)
  {
    addOrRemoveOType(C_HOSTG, typeHOSTG);
  }

  /**
   * This method is deprecated, because period was renamed to PeriodGroups.
   * 
   * @param typePERIOD
   *          a boolean value to activate or deactivate the filter.
   */
  @Deprecated
  public void setTypePERIOD(boolean typePERIOD)
  {
    setTypeC_PERIOD(typePERIOD);
  }

  /**
   * 
   * @param typePERIOD
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeC_PERIOD(boolean typePERIOD)
  {
    addOrRemoveOType(C_PERIOD, typePERIOD);
  }

  /**
   * 
   * @param typeCALL
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeCALL(boolean typeCALL)
  {
    addOrRemoveOType(CALL, typeCALL);
  }

  /**
   * 
   * @param typeCPIT
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeCPIT(boolean typeCPIT)
  {
    addOrRemoveOType(CPIT, typeCPIT);
  }

  /**
   * 
   * @param typeEVNT
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeEVNT(boolean typeEVNT)
  {
    addOrRemoveOType(EVNT, typeEVNT);
  }

  /**
   * 
   * @param typePostEvnt
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypePostEvnt(boolean typePostEvnt)
  {
    addOrRemoveOType(POST_EVNT, typePostEvnt);
  }
  
  /**
   * 
   * @param typeJOBF
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBF(boolean typeJOBF)
  {
    addOrRemoveOType(JOBF, typeJOBF);
  }

  /**
   * 
   * @param typeGROUP
   *          a boolean value to activate or deactivate the filter.
   *          
   * @deprecated This method is deprecated, because groups were renamed to JobGroups.
   */
  @Deprecated
  public void setTypeGROUP(boolean typeGROUP)
  {
    setTypeJOBG(typeGROUP);
  }

  /**
   * 
   * @param typeJOBG
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBG(boolean typeJOBG)
  {
    addOrRemoveOType(JOBG, typeJOBG);
  }

  /**
   * 
   * @param typeJOBS
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBS(boolean typeJOBS)
  {
    addOrRemoveOType(JOBS, typeJOBS);
  }
  
  /**
   * 
   * @param typeCAU
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeCAU(boolean typeCAU)
  {
    addOrRemoveOType(CAU, typeCAU);
  }

  /**
   * 
   * @param typeDEPLOY
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeDEPLOY(boolean typeDEPLOY)
  {
    addOrRemoveOType(DEPLOY, typeDEPLOY);
  }

  /**
   * 
   * @param typeJOBP
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBP(boolean typeJOBP)
  {
    addOrRemoveOType(JOBP, typeJOBP);
  }

  /**
   * 
   * @param typeREPORT
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeREPORT(boolean typeREPORT)
  {
    addOrRemoveOType(REPORT, typeREPORT);
  }

  /**
   * 
   * @param typeJSCH
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJSCH(boolean typeJSCH)
  {
    addOrRemoveOType(JSCH, typeJSCH);
  }

  /**
   * 
   * @param typeSCRI
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeSCRI(boolean typeSCRI)
  {
    addOrRemoveOType(SCRI, typeSCRI);
  }

  /**
   * 
   * @param typeJOBD
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBD(boolean typeJOBD)
  {
    addOrRemoveOType(JOBD, typeJOBD);
  }

  /**
   * 
   * @param typeAPI
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeAPI(boolean typeAPI)
  {
    addOrRemoveOType(API, typeAPI);
  }

  /**
   * 
   * @param jobQ
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeJOBQ(boolean jobQ)
  {
    addOrRemoveOType(JOBQ, jobQ);
  }
  
  /**
   * 
   * @param user
   *          a boolean value to activate or deactivate the filter.
   */
  public void setTypeUSER(boolean user)
  {
    addOrRemoveOType(USER, user);
  }

  /**
   * This method selects all object types.
   */
  public void selectAllObjects()
  {
    selectObjects(true);
  }

  /**
   * This method deselects all object types.
   */
  public void unselectAllObjects()
  {
    selectObjects(false);
  }

  /*
   * Helper methods
   */
  private void addOrRemoveOType(String oType, boolean flag)
  {
    // Adding an existing type or removing an absent one leaves the set unchanged.
    if (flag)
      otypes.add(oType);
    else
      otypes.remove(oType);
  }

  private void selectObjects(boolean value)
  {
    setTypePostEvnt(value);
    setTypeAPI(value);
    setTypeC_HOSTG(value);
    setTypeC_PERIOD(value);
    setTypeCALL(value);
    setTypeCPIT(value);
    setTypeEVNT(value);
    setTypeJOBD(value);
    setTypeJOBF(value);
    setTypeJOBG(value);
    setTypeJOBP(value);
    setTypeJOBQ(value);
    setTypeJOBS(value);
    setTypeJSCH(value);
    setTypeREPORT(value);
    setTypeSCRI(value);
    setTypeUSER(value);
    setTypeCAU(value);
    setTypeDEPLOY(value);
  }

  /**
   * This method performs a setTypeXXX call using reflexion.
   * 
   * @param type selected Object type
   * @param select true if selected
   */
  public void setObjectType(String type, boolean select) {
		String lookUpType = type;
		try
		{
			// The type string is appended to "setType", so it must match a method suffix exactly,
			// e.g. "JOBS" finds setTypeJOBS, and deprecated names like "GROUP" also resolve. Case
			// matters.
			Method setter = getClass().getMethod("setType" + lookUpType, boolean.class);
			setter.invoke(this, select);
		}
		catch (NoSuchMethodException e)
		{
			// Every reflection failure is reported as an invalid type, with the cause attached.
			throw new IllegalArgumentException("Invalid object type: " + type, e);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalArgumentException("Invalid object type: " + type, e);
		}
		catch (InvocationTargetException e)
		{
			throw new IllegalArgumentException("Invalid object type: " + type, e);
		}
	}
}
