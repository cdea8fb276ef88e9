/*
 * Reads object documents from fixture files through a subclass of OpenObject, stores each object
 * back, and compares every written section with the fixture's after rendering both as canonical
 * strings. fixture parses a file and strips whitespace-only text. open checks the built object's
 * class. store wraps the written object in a request element. assertWrittenBack first checks
 * section names and order, then section content. Some tests edit the parsed fixture before opening
 * it to reach other cases.
 */
package com.uc4.api.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.requests.OpenObject;
import com.uc4.util.XMLDocument;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Objects of the kinds OpenObject maps to Job, Schedule, Calendar, WorkflowLoop,
 * PSRemoteTaskManager, Include, CodeTable, HostGroup, OutputFilter and Queue: each is read from
 * the document the server sends (fixtures beside this class) through OpenObject's own handling
 * and written back with UC4Object.store. Parts write only after a change, so each test first sets
 * the parts it checks to the values they hold; every section then written must equal the one read.
 */
class ObjectRoundTripTest
{
	/**
	 * Anonymous subclass whose initializer block sets client 0100 and system name TEST; this one
	 * instance goes both to handleContent when reading and to store when writing.
	 */
	private static final ConnectionAttributes SESSION = new ConnectionAttributes()
	{
		{
			setClient("0100");
			setSystemName("TEST");
		}
	};

	private static final Path FIXTURES =
			Paths.get("src", "test", "resources", "com", "uc4", "api", "objects");

	/** Gives the tests OpenObject's handling of the server's answer. */
	private static final class Open extends OpenObject
	{
		Open()
		{
			super(new UC4ObjectName("ANY"));
		}

		/**
		 * Sends no request: the document goes straight to handleContent with SESSION, which must
		 * run before getUC4Object can return the object it built.
		 */
		UC4Object read(XMLDocument doc)
		{
			handleContent(doc, SESSION);
			return getUC4Object();
		}
	}

	/**
	 * Parses a fixture, read from the source tree (the build's working directory is the project
	 * root); the indentation between elements is dropped, as the server sends none.
	 */
	private static XMLDocument fixture(String file) throws Exception
	{
		try (InputStream in = Files.newInputStream(FIXTURES.resolve(file)))
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			// Without this, whitespace text would be the root's first child, so the casts of
			// getFirstChild to Element in assertWrittenBack would fail and canonical would see
			// extra text children.
			dropIndentation(doc.getDocumentElement());
			return new XMLDocument(doc);
		}
	}

	private static void dropIndentation(Node node)
	{
		Node child = node.getFirstChild();
		while (child != null)
		{
			// The sibling is saved before a possible removal, since a removed node has no next
			// sibling and the walk would stop at the first removal.
			Node next = child.getNextSibling();
			// Only all-whitespace text is removed (a newline plus indent trims to empty); text
			// with content is kept, and other nodes are walked recursively.
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
				node.removeChild(child);
			else
				dropIndentation(child);
			child = next;
		}
	}

	private static <T extends UC4Object> T open(XMLDocument doc, Class<T> kind)
	{
		// assertInstanceOf fails the test when the object is of another class, and otherwise
		// returns it as T so callers reach that kind's accessors.
		return assertInstanceOf(kind, new Open().read(doc));
	}

	private static <T extends UC4Object> T open(String file, Class<T> kind) throws Exception
	{
		return open(fixture(file), kind);
	}

	/** Stores the object as a save request does and returns the object element written. */
	private static Element store(UC4Object object) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element request = doc.createElement("request");
		doc.appendChild(request);
		object.store(new XMLDocument(doc), request, SESSION, false);
		// store appends the object element under request, so request's first child is what was
		// written.
		return (Element) request.getFirstChild();
	}

	/**
	 * Stores the object and checks that exactly the given sections are written, in this order, and
	 * that each equals the section of that name in the fixture.
	 */
	private static void assertWrittenBack(String file, UC4Object object, String... sections)
			throws Exception
	{
		Element out = store(object);
		Element in = (Element) fixture(file).getDocumentElement().getFirstChild();
		// Names are collected and compared first, so a missing, extra or reordered section fails
		// with both lists shown before any content is compared.
		List<String> written = new ArrayList<>();
		for (Node n = out.getFirstChild(); n != null; n = n.getNextSibling())
			written.add(n.getNodeName());
		assertEquals(List.of(sections), written);
		for (Node n = out.getFirstChild(); n != null; n = n.getNextSibling())
			assertEquals(canonical(section(in, n.getNodeName())), canonical(n), n.getNodeName());
	}

	private static Element section(Element object, String name)
	{
		for (Node n = object.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(name))
				return (Element) n;
		return null;
	}

	/**
	 * Element names, attributes in name order, children in order; text and CDATA count alike and an
	 * empty text as none.
	 */
	private static String canonical(Node node)
	{
		if (node == null)
			return "(missing)";
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return "'" + node.getNodeValue() + "'";
		StringBuilder sb = new StringBuilder("<").append(node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		// TreeMap orders attributes by name: b="2" a="1" renders as <X a="1" b="2"></X>, so
		// attribute order does not count.
		TreeMap<String, String> sorted = new TreeMap<>();
		for (int i = 0; i < attributes.getLength(); i++)
			sorted.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		sorted.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(v).append('"'));
		sb.append('>');
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE || !n.getNodeValue().isEmpty())
				sb.append(canonical(n));
		return sb.append("</").append(node.getNodeName()).append('>').toString();
	}

	@Nested
	class JobKind
	{
		@Test
		void everyPartIsWrittenBackUnchanged() throws Exception
		{
			Job job = open("job-unix.xml", Job.class);
			assertEquals("JOBS_UNIX", job.getType());
			AttributesUnix unix = assertInstanceOf(AttributesUnix.class, job.hostAttributes());
			// Setting a part to the value it already holds changes no content but counts as the
			// change that gets it written.
			unix.setShell(unix.getShell());
			// Adding the first sync item again and then removing the first item touches SYNCREF;
			// the written section must still equal the fixture's.
			job.syncs().addSyncItem(job.syncs().iterator().next());
			job.syncs().removeSyncItem(job.syncs().iterator().next());
			job.attributes().setPriority(job.attributes().getPriority());
			job.runtime().setMaxRetCode(job.runtime().getMaxRetCode());
			// Only asking for the key iterator is enough for DYNVALUES to appear among the written
			// sections.
			job.values().valueKeyIterator();
			job.setPreProcess(job.getPreProcess());
			job.setProcess(job.getProcess());
			job.setPostProcess(job.getPostProcess());
			// Removing the first filter and adding it back touches OUTPUTSCAN, whose written form
			// must still match the fixture's.
			UC4ObjectName filter = job.outputScan().iterator().next();
			job.outputScan().removeFilter(filter);
			job.outputScan().addFilter(filter);
			job.rollback().setEnabled(job.rollback().isEnabled());

			// DOCU is expected although no documentation part is touched.
			assertWrittenBack("job-unix.xml", job, "HEADER", "SYNCREF", "ATTR_JOBS", "ATTR_UNIX", "RUNTIME",
					"DYNVALUES", "PRE_SCRIPT", "SCRIPT", "POST_SCRIPT", "OUTPUTSCAN", "ROLLBACK", "DOCU");
		}

		@Test
		void typeWithoutPlatformSectionHasNoHostAttributes() throws Exception
		{
			XMLDocument doc = fixture("job-unix.xml");
			// The platform section is dropped and the object element renamed to JOBS_GENERIC
			// before opening; SYNCREF and the scripts stay in the document but are not touched, so
			// they are not written.
			Element unix = (Element) doc.getElementsByTagName("ATTR_UNIX").item(0);
			unix.getParentNode().removeChild(unix);
			doc.document().renameNode(doc.getDocumentElement().getFirstChild(), null, "JOBS_GENERIC");
			Job job = open(doc, Job.class);
			assertNull(job.hostAttributes());
			job.attributes().setPriority(job.attributes().getPriority());

			assertWrittenBack("job-unix.xml", job, "HEADER", "ATTR_JOBS", "DOCU");
		}
	}

	@Nested
	class ScheduleKind
	{
		@Test
		void attributesValuesAndTasksAreWrittenBackUnchanged() throws Exception
		{
			Schedule schedule = open("schedule.xml", Schedule.class);
			assertEquals(2, schedule.size());
			schedule.attributes().setPriority(schedule.attributes().getPriority());
			schedule.values().valueKeyIterator();

			assertWrittenBack("schedule.xml", schedule, "HEADER", "ATTR_JSCH", "DYNVALUES", "JschStruct",
					"DOCU");
		}

		@Test
		void remainingTasksAreRenumberedFromOne() throws Exception
		{
			Schedule schedule = open("schedule.xml", Schedule.class);
			// The first task is removed; the one left, JOBP.MONTH.END, must be written with Lnr 1
			// and no task after it.
			schedule.removeTask(schedule.taskIterator().next());

			Element struct = (Element) store(schedule).getElementsByTagName("JschStruct").item(0);
			Element task = (Element) struct.getFirstChild();
			assertEquals("JOBP.MONTH.END", task.getAttribute("Object"));
			assertEquals("1", task.getAttribute("Lnr"));
			assertNull(task.getNextSibling());
		}
	}

	@Nested
	class CalendarKind
	{
		@Test
		void keywordsOfEveryTypeAreWrittenBackUnchanged() throws Exception
		{
			Calendar calendar = open("calendar.xml", Calendar.class);
			assertInstanceOf(StaticCalendarKeyword.class,
					calendar.getCalendarkeyword(new UC4ObjectName("HOLIDAYS")));
			assertInstanceOf(GroupCalendarKeyword.class,
					calendar.getCalendarkeyword(new UC4ObjectName("RUN_DAYS")));

			assertWrittenBack("calendar.xml", calendar, "HEADER", "KEYWORDS", "DOCU");
		}

		@Test
		void skipRollIsWrittenBackAsSkip() throws Exception
		{
			XMLDocument doc = fixture("calendar.xml");
			Element roll = (Element) doc.getElementsByTagName("Roll").item(0);
			// The first Roll of the parsed fixture is set to offset 0 and operator Skip before
			// opening; the three written attributes are joined so one assertion reports them
			// together.
			roll.setAttribute("RCaleOffset", "0");
			roll.setAttribute("RCaleOperator", "Skip");
			Element written = (Element) store(open(doc, Calendar.class)).getElementsByTagName("Roll").item(0);
			assertEquals("1 0 Skip", written.getAttribute("RCaleAdjust") + " " + written.getAttribute("RCaleOffset") + " "
					+ written.getAttribute("RCaleOperator"));
		}
	}

	@Nested
	class WorkflowLoopKind
	{
		@Test
		void partsTasksAndLoopSourceAreWrittenBackUnchanged() throws Exception
		{
			WorkflowLoop loop = open("workflow-loop.xml", WorkflowLoop.class);
			assertEquals("VARA.FILE.LIST", loop.loopDataSource().getVariableName().getName());
			loop.attributes().setPriority(loop.attributes().getPriority());
			loop.runtime().setMaxRetCode(loop.runtime().getMaxRetCode());
			loop.setProcess(loop.getProcess());
			loop.values().valueKeyIterator();

			// JOBP_FE is expected though the loop data source is only read, never set.
			assertWrittenBack("workflow-loop.xml", loop, "HEADER", "ATTR_JOBP", "RUNTIME", "SCRIPT", "DYNVALUES",
					"JOBP_FE", "DOCU");
		}
	}

	@Nested
	class PSRemoteTaskManagerKind
	{
		@Test
		void filterAndScriptsAreWrittenBackUnchanged() throws Exception
		{
			PSRemoteTaskManager manager = open("ps-remote-task-manager.xml", PSRemoteTaskManager.class);
			manager.filter().setOperatorID(manager.filter().getOperatorID());
			manager.runtime().setMaxRetCode(manager.runtime().getMaxRetCode());
			manager.setProcess(manager.getProcess());
			manager.setPostProcess(manager.getPostProcess());
			manager.setChildPostProcess(manager.getChildPostProcess());

			assertWrittenBack("ps-remote-task-manager.xml", manager, "HEADER", "JOBQ_PS", "RUNTIME", "SCRIPT",
					"POST_SCRIPT", "IPOST_SCRIPT", "DOCU");
		}

		@Test
		void processInstanceFilterWithOnlyALowerBoundOpens() throws Exception
		{
			XMLDocument doc = fixture("ps-remote-task-manager.xml");
			// The fifth operator element is taken to be the upper bound of the process-instance
			// range; the check for Op L stops the test if the fixture no longer has it there.
			Node upper = doc.getElementsByTagName("operator").item(4);
			assertEquals("L", ((Element) upper).getAttribute("Op"));
			upper.getParentNode().removeChild(upper);
			PSRemoteTaskManager manager = open(doc, PSRemoteTaskManager.class);
			// With only the lower bound left, opening still works: from reads 1000 and to is null.
			assertEquals(1000, manager.filter().getProcessInstanceFrom());
			assertNull(manager.filter().getProcessInstanceTo());
		}
	}

	@Nested
	class IncludeKind
	{
		@Test
		void scriptIsWrittenBackUnchanged() throws Exception
		{
			Include include = open("include.xml", Include.class);
			include.setProcess(include.getProcess());

			assertWrittenBack("include.xml", include, "HEADER", "SCRIPT", "DOCU");
		}
	}

	@Nested
	class KindsWithOneKeptSection
	{
		@ParameterizedTest
		@CsvSource({
			"code-table.xml, com.uc4.api.objects.CodeTable, ATTR_CODE",
			"host-group.xml, com.uc4.api.objects.HostGroup, ATTR_HOSTG",
			"output-filter.xml, com.uc4.api.objects.OutputFilter, ATTR_FILTER",
			"queue.xml, com.uc4.api.objects.Queue, ATTR_QUEUE"
		})
		void sectionIsWrittenBackUnchanged(String file, Class<? extends UC4Object> kind, String section)
				throws Exception
		{
			assertWrittenBack(file, open(file, kind), "HEADER", section, "DOCU");
		}
	}
}
