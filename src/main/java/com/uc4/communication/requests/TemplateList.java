package com.uc4.communication.requests;

import com.uc4.api.Template;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class requests the template list from the UC4 server.
 * <p>
 * <i>This class requires job editing privilege for the corresponding job scope
 * or global job editor privilege. This depends on the content id passed in the
 * constructor.</i>
 */
public class TemplateList extends XMLRequest implements Iterable<Template> {
   private final String contentId;
   /**
    * Starts empty so iterator(), size() and getTemplate() work before a response.
    */
   private ArrayList<Template> templates = new ArrayList<Template>(0);

   @Override
   protected String getSrc() {
      return "oh";
   }

   /**
    * Sends a request to the UC4 Client, which returns only the list of the
    * global templates.
    *
    * @deprecated Replaced by {@link #TemplateList(IFolder)} with JOBS folder
    */
   @Deprecated
   public TemplateList() {
      // The content id "000" requests only the global templates.
      contentId = "000";
   }

   /**
    * Sends a request to the UC4 Client, which returns only the list of the
    * templates for the given folder.
    *
    * @param folder Folder will be {@linkplain IFolder#getId() identified} by its
    *               contentId
    */
   public TemplateList(IFolder folder) {
      // The folder id is read once here, and later changes to the folder do not affect the
      // request.
      this.contentId = folder.getId();
   }

   public Iterator<Template> iterator() {
      return templates.iterator();
   }

   /**
    * Returns current {@link com.uc4.api.Template template} with specified
    * templateID.
    *
    * @param templateName ID of required template
    * @return template with specified templateID (null) if the template could not
    *         be found.
    */
   public Template getTemplate(String templateName) {
      // "JOBP" is an alias for "JOBP.STANDARD". Other names must match exactly and
      // case-sensitively. A null name throws NullPointerException.
      if (templateName.equals("JOBP")) {
         templateName = "JOBP.STANDARD";
      }
      Iterator<Template> it = templates.iterator();
      Template t;
      // Linear scan that returns the first template with a matching name.
      while (it.hasNext()) {
         if ((t = it.next()).getTemplateName().equals(templateName)) {
            return t;
         }
      }
      return null;
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      request.setAttribute("name", "gettemplates");
      request.setAttribute("contentid", contentId);
   }

   @Override
   protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
      // Replaces the list rather than appending, so handling a response again does not duplicate
      // entries.
      templates = new ArrayList<Template>();
      NodeList rows = doc.getElementsByTagName("row");

      for (int i = 0, len = rows.getLength(); i < len; i++) {
         Element row = (Element) rows.item(i);
         templates.add(new Template(row));
      }
   }

   @Override
   protected boolean isAllowedInClientZero() {
      return true;
   }

   /**
    * Returns the number of templates returned with this request. Filter
    * applied by the constructor is already considered.
    *
    * @return the number of UC4 objects the search returned
    */
   public int size() {
      return templates.size();
   }
}
