/*
 * Prompt set object whose content is a header and a prompt designer; loadContent builds both from
 * the loaded document, and storeContent writes them back in the same order, passing the object's
 * idnr so the default-values XML carries it. isExecutable returns false for this object type.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class PromptSet extends UC4Object {

   /**
    * Both stay null until loadContent runs, and storeContent uses both.
    */
   private Header header;
   private PromptDesigner designer;

   @Override
   protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
      header = new Header(doc);
      designer = new PromptDesigner(doc);
   }

   @Override
   protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
      header.store(doc, objectElement);
      designer.store(doc, objectElement, sessionInfo, getIdnr());
   }

   public Header header() {
      return header;
   }

   public PromptDesigner designer() {
      return designer;
   }

   @Override
   public boolean isExecutable() {
      return false;
   }
}
