/*
 * Loads a prompt set's dialog layout and default values from two XML strings embedded in the
 * object document, exposes the prompt elements as an editable list, and writes both strings back
 * when the object is stored. The constructor parses the XUIEDITOR text into a dialog document,
 * reads the window geometry and caption from it, builds the elements through PromptElementFactory,
 * then applies the PRPTBOX entries of the DATAEDITOR text to the elements whose variable matches.
 * A parse failure does not abort loading: it is kept in a field and rethrown by the list methods
 * through checkException. store rebuilds both documents from the current elements and fields,
 * serialises them with one shared Transformer and embeds each as a CDATA section, reusing the
 * DocumentBuilder created by the constructor.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Manages the prompt elements of a {@link PromptSet}. Provides an iterable view of them.
 * <pre>{@code
 * PromptSet promptset = client.load(promptSetName);
 * PromptDesigner designer = promptset.designer();
 * for (PromptElement pe : designer) {
 *    System.out.println(pe.getVariable());
 *    }
 *}</pre>
 */
public class PromptDesigner implements Iterable<PromptElement> {

   /**
    * Prompt elements in dialog order; stays null when parsing fails.
    */
   private List<PromptElement> elements;
   /**
    * First parse failure from the constructor; while it is set, every list method that calls
    * checkException throws it wrapped in a RuntimeException.
    */
   private Exception exception;
   /**
    * Created once in the constructor and reused by store to create the output documents, so store
    * needs a constructor that got past parsing.
    */
   private DocumentBuilder builder;

   private String text;
   /**
    * Window geometry read by readPromptWindow and written back as attributes of the dialog root by
    * createDialogString.
    */
   private int height, width, left, top;

   protected PromptDesigner(XMLDocument doc) {

      // Only the first XUIEDITOR element is used, and its first child node's value must hold the
      // dialog XML as text; DATAEDITOR is read the same way.
      Element editor = (Element) doc.getElementsByTagName("XUIEDITOR").item(0);
      String dialogXML = editor.getFirstChild().getNodeValue();

      Element dataEditor = (Element) doc.getElementsByTagName("DATAEDITOR").item(0);
      String dataXML = dataEditor.getFirstChild().getNodeValue();

      Document dialog = null;
      Document data = null;
      try {
         // Both strings are parsed with the same builder; on failure the exception is stored and
         // the constructor returns, leaving elements, caption and geometry unset.
         builder = SecureXmlParser.newBuilder();
         dialog = builder.parse(new InputSource(new StringReader(dialogXML)));
         data = builder.parse(new InputSource(new StringReader(dataXML)));
      } catch (Exception e) {
         exception = e;
         return;
      }
      elements = new LinkedList<PromptElement>();
      // The readpanel element contains the prompt controls, and its text attribute is the caption.
      Element readPanel = (Element) dialog.getElementsByTagName("readpanel").item(0);

      text = readPanel.getAttribute("text");

      readPromptWindow(dialog);

      // Passing false loads the elements outside execution mode, so their setValue does not call
      // validateForExecute.
      elements = PromptElementFactory.loadPromptElements(readPanel,false);

      NodeList childNodes = readPanel.getChildNodes();
      int childNodesLen = childNodes.getLength();

      Element box = (Element) data.getElementsByTagName("PRPTBOX").item(0);
      // Without a PRPTBOX the elements keep only what the dialog XML gave them.
      if (box == null)
         return;
      childNodes = box.getChildNodes();
      childNodesLen = childNodes.getLength();

      // Each PRPTBOX child element names its prompt in promptname; that value is compared with the
      // decoded variable name of each element, and every match takes the default value, message
      // data and list flag from the entry.
      for (int i = 0; i < childNodesLen; i++) {
         Node node = childNodes.item(i);
         if (node instanceof Element) {
         Element element = (Element) node;
            String promptName = element.getAttribute("promptname");
            for (PromptElement pEl : elements) {
               if (pEl.getVariable().equals(promptName)) {
                  pEl.updateDefaultValue(element);
               }
            }
         }
      }
   }

   private void readPromptWindow(Document dialog) {
      XMLDocument xdoc = new XMLDocument(dialog);
      Element d = dialog.getDocumentElement();
      // The same default is given to getIntAttributeValue and to notZero, so a stored 0 is
      // replaced too, e.g. height="0" becomes 506.
      height = notZero(xdoc.getIntAttributeValue(d, "height", 506), 506);
      width = notZero(xdoc.getIntAttributeValue(d, "width", 420), 420);
      left = notZero(xdoc.getIntAttributeValue(d, "left", 279), 279);
      top = notZero(xdoc.getIntAttributeValue(d, "top", 4), 4);
   }

   /**
    * Treats 0 as unset: notZero(0, 420) gives 420, notZero(300, 420) gives 300.
    */
   private static int notZero(int testValue, int defaultValue) {
      if (testValue == 0)
         return defaultValue;
      return testValue;
   }


   /** Returns the number of prompts in this designer
    * @return the number of prompts, or -1 if no prompts were loaded
    */
   public int size() {
      checkException();
      if (elements == null)
         return -1;
      return elements.size();
   }

   /** Provide an iterator to iterate over all PromptElements in this PromptSet.
    * Modifying the returned PromptElement will modify it in the PromptSet.
    */
   public Iterator<PromptElement> iterator() {
      checkException();
      // The iterator runs over the live list, so removing through it removes the prompt from the
      // designer.
      return elements.iterator();
   }

   public void clear() {
      checkException();
      // After clearing, store writes a readpanel holding only the caption entries and an empty
      // PRPTBOX.
      elements.clear();
   }

   public void add(PromptElement element) {
      checkException();
      // Variables are compared in decoded form; adding a second element with an existing variable
      // throws IllegalArgumentException and leaves the list unchanged.
      checkDuplicate(element.getVariable());
      elements.add(element);
   }

   public void add(int index, PromptElement element) {
      checkException();
      checkDuplicate(element.getVariable());
      // The index follows List.add: a value outside 0..size() throws IndexOutOfBoundsException
      // after the duplicate check has passed.
      elements.add(index, element);
   }


   public String getCaption() {
      return text;
   }

   public void setCaption(String caption) {
      // Null is accepted; a caption of 1025 characters or more throws, while exactly 1024 is
      // allowed.
      if (caption != null && caption.length() > 1024)
         throw new IllegalArgumentException("Caption too long (1024):" + caption.length());
      text = caption;
   }


   private void checkDuplicate(String id) {
      for (PromptElement p : elements) {
         if (p.getVariable().equals(id))
            throw new IllegalArgumentException("Cannot add prompt element: This ID '" + id + "' already exists");
      }
   }

   /**
    * Turns the stored checked parse exception into an unchecked one at the moment the list is
    * first used.
    */
   private void checkException() {
      if (exception != null)
         throw new RuntimeException(exception);
   }

   /**
    * Appends PROMPTDESIGNER with an empty DESIGNER child, then PROMPTSETXUI/XUIEDITOR holding the
    * dialog XML, then PROMPTSETDATA/DATAEDITOR holding the default values; these are the tag names
    * the constructor reads, so a stored object can be loaded again.
    */
   protected void store(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo, String idnr) {
      Transformer xformer = createTransformer();

      Element designerElement = doc.createElement("PROMPTDESIGNER");
      objectElement.appendChild(designerElement);

      Element des = doc.createElement("DESIGNER");
      designerElement.appendChild(des);

      Element xui = doc.createElement("PROMPTSETXUI");
      objectElement.appendChild(xui);

      Element editor = doc.createElement("XUIEDITOR");
      xui.appendChild(editor);

      String dialog = createDialogString(xformer);

      editor.appendChild(doc.createCDATASection(dialog));

      Element data = doc.createElement("PROMPTSETDATA");
      objectElement.appendChild(data);

      Element dataEditor = doc.createElement("DATAEDITOR");
      data.appendChild(dataEditor);

      String defValues = createDefaultValues(xformer, sessionInfo, idnr);

      dataEditor.appendChild(doc.createCDATASection(defValues));
   }

   private String createDefaultValues(Transformer xformer, ConnectionAttributes sessionInfo, String idnr) {
      // The PRPTS root carries client and system from the session and the object's idnr; each
      // prompt writes one child under PRPTBOX.
      Document prompts = builder.newDocument();
      Element prpts = prompts.createElement("PRPTS");
      prompts.appendChild(prpts);
      prpts.setAttribute("client", sessionInfo.getClient());
      prpts.setAttribute("ontop", "1");
      prpts.setAttribute("idnr", idnr);
      prpts.setAttribute("src", "oh");
      prpts.setAttribute("system", sessionInfo.getSystemName());

      Element box = prompts.createElement("PRPTBOX");
      prpts.appendChild(box);

      for (PromptElement element : elements) {
         // Labels are skipped by class name suffix, so any class whose name ends in LabelElement
         // writes no default value entry.
         if (element.getClass().getName().endsWith("LabelElement"))
            continue;
         element.storeDefaultValues(new XMLDocument(prompts), box);
      }


      return toString(xformer, prompts);
   }

   private String createDialogString(Transformer xformer) {
      // Rebuilds the dialog root with the geometry fields and fixed icon and id, then a readpanel
      // with fixed layout attributes.
      Document dialog = builder.newDocument();

      Element diag = dialog.createElement("dialog");
      dialog.appendChild(diag);
      diag.setAttribute("height", Integer.toString(height));
      diag.setAttribute("icon", "PRPT");
      diag.setAttribute("id", "PRPTS");
      diag.setAttribute("left", Integer.toString(left));
      diag.setAttribute("top", Integer.toString(top));
      diag.setAttribute("width", Integer.toString(width));

      Element readpanel = dialog.createElement("readpanel");
      diag.appendChild(readpanel);
      readpanel.setAttribute("fill", "b");
      readpanel.setAttribute("id", "PRPTBOX");
      readpanel.setAttribute("nl", "1");
      readpanel.setAttribute("scroll", "v");
      // The caption is written twice, as the readpanel text attribute and as a "text" entry under
      // properties; the constructor reads only the attribute.
      readpanel.setAttribute("text", text);

      Element panelProperties = dialog.createElement("properties");
      readpanel.appendChild(panelProperties);

      Element entry1 = dialog.createElement("entry");
      panelProperties.appendChild(entry1);
      entry1.setAttribute("name", "text");
      entry1.appendChild(dialog.createTextNode(text));

      Element entry2 = dialog.createElement("entry");
      panelProperties.appendChild(entry2);
      entry2.setAttribute("name", "modifiable");
      entry2.appendChild(dialog.createTextNode("0"));

      for (PromptElement element : elements) {
         // Each element appends its own control tag under readpanel, in list order.
         element.store(new XMLDocument(dialog), readpanel);
      }

      return toString(xformer, dialog);
   }

   private static Transformer createTransformer() {
      try {
         Transformer t = TransformerFactory.newInstance().newTransformer();
         // Omitting the XML declaration keeps the serialised string free of a leading declaration
         // before it is embedded as CDATA.
         t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
         return t;
      } catch (Exception e) {
         throw new RuntimeException(e); // must not occur...
      }
   }


   /**
    * Serialises a whole document to a string; transformer errors are rethrown unchecked.
    */
   private static String toString(Transformer xformer, Document doc) {
      try {
         StringWriter stringWriter = new StringWriter();
         xformer.transform(new DOMSource(doc), new StreamResult(stringWriter));
         return stringWriter.toString();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
