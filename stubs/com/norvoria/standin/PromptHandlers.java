// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.uc4.util.Maxim;

/**
 * Prompts of a task waiting for input (status 1301): getprompt (TaskPromptSetNames),
 * guidyncomponent with getdyncomponent (TaskPromptSetContent) and setprompt (SubmitPrompt).
 * <p>
 * The prompt sets a task asks for are its {@code prompt} elements; each names a PRPT object of the
 * client, whose PROMPTSETXUI holds the form (its readpanel) and PROMPTSETDATA the default values.
 * Submitted values are kept in the task's prompt element (plain), shown by the next content read,
 * and the task goes on: to the status its start gives it (the prompt's after), else 1550. Values of password fields (showaspassword="1") travel coded:
 * the stand-in decodes what the client sends with the key the client codes them with
 * ({@code PromptElement.setValue}) and codes what it sends with the key the client decodes them with
 * ({@code TaskPromptSetContent}); a value sent back as it was sent keeps its value.
 */
public final class PromptHandlers {

	static final int WAITING_FOR_INPUT = 1301;
	private static final int ACTIVE = 1550;
	/** The key PromptElement.setValue codes password values with. */
	private static final String CLIENT_CODES = "<MAXIM_KEY>";
	/** The key TaskPromptSetContent decodes password values with. */
	private static final String CLIENT_DECODES = "zP7Qn%9x";

	private PromptHandlers() {
	}

	static void register(Handlers h) {
		h.register("getprompt", PromptHandlers::names);
		h.register("guidyncomponent", PromptHandlers::content);
		h.register("setprompt", PromptHandlers::submit);
	}

	/**
	 * TaskPromptSetNames: {@code <PROMPT idnr=..>} with a pstree node (name, type PROMPTSET) per
	 * prompt set of the task, and the client's time zone in TZ.
	 */
	static void names(Exchange ex) {
		Element task = ReportHandlers.task(ex, ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		Element prompt = ex.add("PROMPT");
		prompt.setAttribute("idnr", task.getAttribute("runid"));
		List<Element> sets = StandInData.children(task, "prompt");
		Element tree = ex.add(prompt, "pstree");
		tree.setAttribute("cnt", Integer.toString(sets.size()));
		for (Element set : sets) {
			Element node = ex.add(tree, "node");
			node.setAttribute("content", "1");
			node.setAttribute("id", set.getAttribute("set"));
			node.setAttribute("name", set.getAttribute("set"));
			node.setAttribute("type", "PROMPTSET");
		}
		ex.addText(prompt, "TZ", ex.data().client(ex.session().getClient()).getAttribute("timezone"));
	}

	/**
	 * TaskPromptSetContent: the dialog of the PRPT object named component (with its readpanel) and,
	 * when getdyncomponent follows, {@code <PROMPTSET idnr=.. name=..><PRPTBOX>} with the values: for a
	 * task (src eh, hostidnr = run id) the ones submitted, else the defaults.
	 */
	static void content(Exchange ex) {
		Element request = ex.request();
		String name = request.getAttribute("component");
		Element prompt = null;
		if (request.getAttribute("src").equals("eh")) {
			Element task = ReportHandlers.task(ex, request.getAttribute("hostidnr"));
			if (task == null || (prompt = prompt(ex, task, name)) == null) {
				return;
			}
		}
		Element set = ReportHandlers.object(ex, name, null);
		if (set == null || !set.getNodeName().equals("PRPT")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		Element dialog = ex.copy(form(set).getOwnerDocument().getDocumentElement());
		boolean values = false;
		for (Node n = request.getNextSibling(); n != null; n = n.getNextSibling()) {
			values |= n instanceof Element && ((Element) n).getAttribute("name").equals("getdyncomponent");
		}
		if (!values) {
			return;
		}
		Element promptSet = ex.add("PROMPTSET");
		promptSet.setAttribute("idnr", set.getAttribute("idnr"));
		promptSet.setAttribute("name", set.getAttribute("name"));
		Element box = (Element) ex.replyDocument().importNode(values(set, prompt), true);
		box.setAttribute("promptset", set.getAttribute("name"));
		promptSet.appendChild(box);
		for (Element field : fields((Element) dialog.getElementsByTagName("readpanel").item(0))) {
			Element value = StandInData.child(box, field.getAttribute("id"));
			if (value != null && isSet(field, "showaspassword") && !value.getTextContent().isEmpty()) {
				value.setTextContent(Maxim.enMaxim(value.getTextContent(), CLIENT_DECODES));
			}
		}
	}

	/**
	 * SubmitPrompt: takes the PRPTBOX of each pstree node as the values of the task's prompt set of
	 * that name (a field not sent keeps its value) and lets the task go on. A task not waiting for
	 * input gets NOT_WAITING_FOR_INPUT, a prompt set it does not ask for NO_SUCH_PROMPT_SET. A
	 * required field left empty gets {@code <PROMPT idnr=..>} back, asking for the prompt again;
	 * nothing is kept then.
	 */
	static void submit(Exchange ex) {
		Element request = ex.request();
		Element task = ReportHandlers.task(ex, request.getAttribute("idnr"));
		if (task == null) {
			return;
		}
		if (StandInData.status(task) != WAITING_FOR_INPUT) {
			ex.messageBox(Messages.NOT_WAITING_FOR_INPUT, task.getAttribute("object"), task.getAttribute("runid"), task.getAttribute("status"));
			return;
		}
		List<Element> prompts = new ArrayList<>();
		List<Element> boxes = new ArrayList<>();
		boolean missing = false;
		for (Element node : StandInData.children(StandInData.child(StandInData.child(request, "PROMPT"), "pstree"), "node")) {
			Element prompt = prompt(ex, task, node.getAttribute("name"));
			if (prompt == null) {
				return;
			}
			Element set = ReportHandlers.object(ex, prompt.getAttribute("set"), null);
			if (set == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, prompt.getAttribute("set"));
				return;
			}
			Element old = values(set, prompt);
			Element sent = (Element) node.getElementsByTagName("PRPTBOX").item(0);
			Element box = task.getOwnerDocument().createElement("PRPTBOX");
			for (Element field : fields(form(set))) {
				String id = field.getAttribute("id");
				Element was = StandInData.child(old, id);
				Element value = sent == null ? null : StandInData.child(sent, id);
				Element source = value != null ? value : was;
				Element kept = (Element) box.appendChild(source != null ? task.getOwnerDocument().importNode(source, true)
						: task.getOwnerDocument().createElement(id));
				if (value != null && isSet(field, "showaspassword")) {
					String plain = was == null ? "" : was.getTextContent();
					String text = value.getTextContent();
					kept.setTextContent(!plain.isEmpty() && text.equals(Maxim.enMaxim(plain, CLIENT_DECODES)) ? plain : Maxim.deMaxim(text, CLIENT_CODES));
				}
				missing |= isSet(field, "required") && kept.getTextContent().isEmpty();
			}
			prompts.add(prompt);
			boxes.add(box);
		}
		if (missing) {
			ex.add("PROMPT").setAttribute("idnr", task.getAttribute("runid"));
			return;
		}
		for (int i = 0; i < prompts.size(); i++) {
			Element old = StandInData.child(prompts.get(i), "PRPTBOX");
			if (old != null) {
				prompts.get(i).removeChild(old);
			}
			prompts.get(i).appendChild(boxes.get(i));
		}
		String after = prompts.isEmpty() ? "" : prompts.get(0).getAttribute("after");
		int status = after.isEmpty() ? ACTIVE : Integer.parseInt(after);
		ex.data().setTaskStatus(task, status);
		if (status == ACTIVE) {
			task.setAttribute("start", ex.data().now(ex.session().getClient()));
		}
	}

	/** @return the task's prompt element of this prompt set; null and NO_SUCH_PROMPT_SET when the task asks for none of that name */
	private static Element prompt(Exchange ex, Element task, String name) {
		for (Element prompt : StandInData.children(task, "prompt")) {
			if (prompt.getAttribute("set").equalsIgnoreCase(name)) {
				return prompt;
			}
		}
		ex.messageBox(Messages.NO_SUCH_PROMPT_SET, task.getAttribute("object"), task.getAttribute("runid"), name);
		return null;
	}

	/** @return the readpanel of the PRPT object's dialog (PROMPTSETXUI), parsed anew */
	private static Element form(Element set) {
		return (Element) parse(set, "XUIEDITOR").getElementsByTagName("readpanel").item(0);
	}

	/** @return the PRPTBOX of the values: those kept in the task's prompt element, else the PRPT object's defaults */
	private static Element values(Element set, Element prompt) {
		Element kept = prompt == null ? null : StandInData.child(prompt, "PRPTBOX");
		return kept != null ? kept : (Element) parse(set, "DATAEDITOR").getElementsByTagName("PRPTBOX").item(0);
	}

	/** @return the input fields of a readpanel: its child elements with an id, labels left out */
	private static List<Element> fields(Element readpanel) {
		List<Element> fields = new ArrayList<>();
		for (Node n = readpanel.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).hasAttribute("id") && !n.getNodeName().equals("label")) {
				fields.add((Element) n);
			}
		}
		return fields;
	}

	/** @return whether the field's attribute, or its properties entry, of this name is 1 */
	private static boolean isSet(Element field, String name) {
		if (field.getAttribute(name).equals("1")) {
			return true;
		}
		for (Element entry : StandInData.children(StandInData.child(field, "properties"), "entry")) {
			if (entry.getAttribute("name").equals(name) && entry.getTextContent().equals("1")) {
				return true;
			}
		}
		return false;
	}

	/** @return the document held as text (CDATA) by the first element of this name in the object */
	static Document parse(Element object, String holder) {
		try {
			String text = object.getElementsByTagName(holder).item(0).getTextContent();
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
		} catch (Exception e) {
			throw new IllegalStateException("PRPT object " + object.getAttribute("name") + " has no valid " + holder, e);
		}
	}
}
