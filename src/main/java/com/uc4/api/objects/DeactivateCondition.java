package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Class to control the deactivate action of a task
 */
public class DeactivateCondition {

	/**
	 * Each constant matches one AutoDeact flag in the stored attributes.
	 */
	public static enum Type {
		/** The task is not deactivated automatically */
		Never,
		/** The task is always deactivated (default) */
		Always,
		/** The task is only deactivated if the task executed without error */
		AfterErrorFreeExecution,
		/** The task is only deactivated if the task was restarted without error */
		AfterErrorFreeRestart
	}

	private TaskState when;
	private Type type;
	private int delay;

	/**
	 * Starts with no state condition and a delay of 0.
	 */
	public DeactivateCondition(Type type) {
		if (type == null) {
			throw new IllegalArgumentException("Type must not be null");
		}
		this.type = type;
	}

	DeactivateCondition(XMLDocument doc, Element attr) {
		this.type = null;
		// The first set flag wins
		this.type = doc.setIfInitial(doc.getBooleanValue(attr, "AutoDeactAlways"), Type.Always, this.type);
		this.type = doc.setIfInitial(doc.getBooleanValue(attr, "AutoDeactNo"), Type.Never, this.type);
		this.type = doc.setIfInitial(doc.getBooleanValue(attr, "AutoDeact1ErrorFree"), Type.AfterErrorFreeExecution, this.type);
		this.type = doc.setIfInitial(doc.getBooleanValue(attr, "AutoDeactErrorFree"), Type.AfterErrorFreeRestart, this.type);

		// Default if nothing of this applies
		if (this.type == null) {
			setType(Type.Always);
		}

		// DeactWhen is ignored for Always and Never. A blank or whitespace-only value leaves when
		// null.
		if (this.type == Type.AfterErrorFreeRestart || this.type == Type.AfterErrorFreeExecution) {
			final String deactWhen = doc.getNodeValue(attr, "DeactWhen");
			if (deactWhen.trim().length() > 0) {
				// the state condition is only read for the error free types
				this.when = new TaskState(deactWhen);
			}
		}
		// The delay is read for every type.
		this.delay = doc.getNodeValueInt(attr, "DeactDelay");
	}

	/**
	 * @return the deactivation delay or 0 if no delay is set
	 */
	public int getDelay() {
		return this.delay;
	}

	/**
	 * @param delay the deactivation delay or 0 if no delay should be set
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * @return the deactivation type
	 */
	public Type getType() {
		return this.type;
	}

	/**
	 * @return the state condition; a condition is only allowed if the {@link Type} is {@link Type#AfterErrorFreeExecution} or {@link Type#AfterErrorFreeRestart}
	 */
	public TaskState getWhen() {
		return this.when;
	}

	/**
	 * Set a condition when the task is deactivated<br>
	 * A condition is only allowed if the {@link Type} is {@link Type#AfterErrorFreeExecution} or {@link Type#AfterErrorFreeRestart}
	 * @param when the state condition
	 */
	public void setWhen(TaskState when) {
		this.when = when;
	}

	void store(XMLDocument doc, Element attribut) {
		
		// type holds a single value, so exactly one of the four flags is written as true. A null
		// when is written as an empty DeactWhen.
		doc.appendTextChild(attribut, "AutoDeactNo", doc.compare(this.type, Type.Never));
		doc.appendTextChild(attribut, "AutoDeact1ErrorFree", doc.compare(this.type, Type.AfterErrorFreeExecution));
		doc.appendTextChild(attribut, "AutoDeactErrorFree", doc.compare(this.type, Type.AfterErrorFreeRestart));
		doc.appendTextChild(attribut, "DeactWhen", this.when == null ? "" : this.when.getName());
		doc.appendTextChild(attribut, "DeactDelay", Integer.toString(this.delay));
		// default
		doc.appendTextChild(attribut, "AutoDeactAlways", doc.compare(this.type, Type.Always));
		
	}

	@Override
	public String toString() {
		return "DeactivateCondition [when=" + this.when + ", type=" + this.type + ", delay=" + this.delay + "]";
	}

	/**
	 * equals and hashCode compare only type. Conditions that differ only in delay or when are
	 * equal.
	 */
	@Override
	public int hashCode() {
		return this.type.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DeactivateCondition other = (DeactivateCondition) obj;
		return this.type.equals(other.type);
	}

	private void setType(Type type) {
		this.type = type;
	}

}
