package com.uc4.communication.requests;

import com.uc4.api.ITransportable;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class establishes a TransferRequest to the UC4 Client: Transports an
 * ITransportable by sending its object ID and the ID of its folder.
 * <p>
 * <p>
 * <i>This class requires specific privileges for each type of transportable
 * object. The required privileges are described in the corresponding API
 * method.</i>
 */
public class TransportObject extends XMLRequest {
   /**
    * Exactly one mode is set per constructor: list for the iterator, transportable for one
    * ITransportable, obj for a UC4Object. createRequest tests list first, then obj.
    */
   private ArrayList<ITransportable> list;
   private ITransportable transportable;
   private UC4Object obj;

   /**
    * Sets the given object for transport.
    * <p>
    * The arguments of the {@code Request} element <b>request</b> are populated
    * according the given arguments.
    * <p>
    * The arguments are set as follows: { name = moveobject, grp = 1, keystate =
    * 0, idnr = {objectID}, sourceclient = {sourceclient}, sourcesystem =
    * {sourcesystem}, sourceid = {sourcfolderID}, targetid = '2', type =
    * {objectType}, }
    * <p>
    * The method {@linkplain #check(ITransportable)} is invoked to check the
    * object properties.
    *
    * @param transportable must not be a folder object.
    * @throws IllegalArgumentException
    * @see #check(ITransportable)
    * @see ITransportable
    */
   public TransportObject(ITransportable transportable) {
      // Checked before being stored. A null argument throws NullPointerException from
      // getObjectType().
      check(transportable);
      this.transportable = transportable;
      this.list = null;
   }

   /**
    * Sets the given objects for transport.
    * 
    * @param it Iterator with ITransportables
    * @throws IllegalArgumentException
    */
   public TransportObject(Iterator<? extends ITransportable> it) {
      this.transportable = null;
      list = new ArrayList<ITransportable>();
      // Each item is checked as it is read, so a folder throws part way through and leaves the
      // iterator partly consumed.
      while (it.hasNext()) {
         ITransportable trans = it.next();
         check(trans);
         list.add(trans);
      }
      // Rejected after the loop, so createRequest can always use list.get(0).
      if (list.size() == 0) {
         throw new IllegalArgumentException("No Object found");
      }
   }

   /**
    * Sets the given object for transport.
    * <p>
    * The arguments of the {@code Request} element <b>request</b> are populated
    * according the given arguments.
    * <p>
    * The arguments are set as follows: { name = moveobject, grp = 1, keystate =
    * 0, idnr = {idnr}, sourceclient = {client}, sourcesystem = {sourcesystem},
    * sourceid = '', targetid = '2', type = {type}, }
    *
    * @param obj object to transport.
    * @throws NullPointerException if obj is null.
    * @see UC4Object
    */
   public TransportObject(UC4Object obj) {
      // Thrown explicitly because createRequest relies on obj being set in this mode.
      if (obj == null) {
         throw new NullPointerException();
      }
      this.obj = obj;
   }

   /**
    * Checks the ITransportable. Currently we do not accept FOLDER.
    *
    * @param object allowed object type
    * @throws IllegalArgumentException if one of the restrictions is violated.
    */
   protected void check(ITransportable object) {
      // Only the exact, case-sensitive type "FOLD" is refused. Subclasses may override this check.
      if (object.getObjectType().equals("FOLD")) {
         throw new IllegalArgumentException("Folder cannot be transported.");
      }
   }

   @Override
   protected boolean isAllowedInClientZero() {
      return true;
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      // Variant 1: One Object
      if (list == null) {
         // Variant 1a: using UC4Object
         if (obj != null) {
            request.setAttribute("name", "moveobject");
            request.setAttribute("grp", "1");
            request.setAttribute("keystate", "0");
            request.setAttribute("idnr", obj.getIdnr());
            // Source client and system come from the session, so they are the same for every
            // object in one request.
            request.setAttribute("sourceclient", sessionInfo.getClient());
            request.setAttribute("sourcesystem", sessionInfo.getSystemName());
            // A UC4Object carries no folder id here, so the source id is sent empty.
            request.setAttribute("sourceid", "");
            // The target id is "2" in every variant.
            request.setAttribute("targetid", "2");
            request.setAttribute("type", obj.getType());
         }
         // Variant 1b: using only ITransportable
         else {
            request.setAttribute("name", "moveobject");
            request.setAttribute("grp", "1");
            request.setAttribute("keystate", "0");
            request.setAttribute("idnr", transportable.getId());
            request.setAttribute("sourceclient", sessionInfo.getClient());
            request.setAttribute("sourcesystem", sessionInfo.getSystemName());
            request.setAttribute("sourceid", transportable.getFolderID());
            request.setAttribute("targetid", "2");
            request.setAttribute("type", transportable.getObjectType());
         }
      }
      // Variant 2: List
      else {
         // The first object reuses the prepared request element. The rest are added as sibling
         // elements in iteration order.
         ITransportable first = list.get(0);
         request.setAttribute("name", "moveobject");
         request.setAttribute("grp", "1");
         request.setAttribute("keystate", "0");
         request.setAttribute("idnr", first.getId());
         request.setAttribute("sourceclient", sessionInfo.getClient());
         request.setAttribute("sourcesystem", sessionInfo.getSystemName());
         request.setAttribute("sourceid", first.getFolderID());
         request.setAttribute("targetid", "2");
         request.setAttribute("type", first.getObjectType());

         Node parent = request.getParentNode();
         for (int i = 1; i < list.size(); i++) {
            ITransportable next = list.get(i);
            appendRequestElement(parent, doc, next, sessionInfo);
         }
      }
   }

   private void appendRequestElement(Node parent, XMLDocument doc, ITransportable next, ConnectionAttributes sessionInfo) {
      Element request = doc.createElement("request");
      parent.appendChild(request);

      request.setAttribute("name", "moveobject");
      request.setAttribute("grp", "1");
      request.setAttribute("keystate", "0");
      request.setAttribute("idnr", next.getId());
      request.setAttribute("sourceclient", sessionInfo.getClient());
      request.setAttribute("sourcesystem", sessionInfo.getSystemName());
      request.setAttribute("sourceid", next.getFolderID());
      request.setAttribute("targetid", "2");
      request.setAttribute("type", next.getObjectType());
      
      // additional request elements carry the src explicitly
      request.setAttribute("src", getSrc());
   }

   @Override
   protected String getSrc() {
      return "oh";
   }
}
