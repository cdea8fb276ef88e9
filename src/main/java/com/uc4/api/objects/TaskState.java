/*
 * Represents a job status as an upper-cased name plus an optional numeric state code, with a fixed
 * set of named constants used by conditions and actions. Every constant is built through the
 * one-argument constructor, so its code is 0, and only the two-argument constructor attaches
 * another code. Equality, hashing and toString rest on the name alone, so an instance built from a
 * name matches the constant with that name whatever its code.
 */
package com.uc4.api.objects;

/**
 * Describes the current state of a job (The UC4 Object is part of). This can be used for {@link Condition} or {@link Action}.
 */
public class TaskState {
    private String name;

    private int state;

    /**
     * Creates a new TaskState. DO NO USE this contructor it only exists for technical purpose.<br>
     * If you want the identifier of a certain state you can get it with {@link #getState()}.
     * 
     * @param name
     *            the name of the state.
     */
    public TaskState(String name) {
        // Delegates with state code 0, which is why every constant below reports 0 from getState.
        this(name, 0);
    }

    public TaskState(String name, int state) {
        // Upper-casing makes names case-insensitive: new TaskState("ended_ok") equals ENDED_OK. A
        // null name throws NullPointerException here.
        this.name = name.toUpperCase();
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public static final TaskState ANY_ABEND = new TaskState("ANY_ABEND");

    public static final TaskState ANY_ABEND_EXCEPT_FAULT = new TaskState("ANY_ABEND_EXCEPT_FAULT");

    public static final TaskState ANY_ACTIVE = new TaskState("ANY_ACTIVE");

    public static final TaskState ANY_BLOCKED = new TaskState("ANY_BLOCKED");

    public static final TaskState ANY_BLOCKED_OR_STOPPED = new TaskState("ANY_BLOCKED_OR_STOPPED");

    public static final TaskState ANY_EXCEPT_FAULT = new TaskState("ANY_EXCEPT_FAULT");

    public static final TaskState ANY_OK = new TaskState("ANY_OK");

    public static final TaskState ANY_SKIPPED = new TaskState("ANY_SKIPPED");

    public static final TaskState ANY_STOPPED = new TaskState("ANY_STOPPED");

    public static final TaskState ANY_WAITING = new TaskState("ANY_WAITING");

    public static final TaskState ENDED_CANCEL = new TaskState("ENDED_CANCEL");

    public static final TaskState ENDED_EMPTY = new TaskState("ENDED_EMPTY");

    public static final TaskState ENDED_ESCALATED = new TaskState("ENDED_ESCALATED");

    public static final TaskState ENDED_INACTIVE_MANUAL = new TaskState("ENDED_INACTIVE_MANUAL");

    /**
     * The stored name is "ENDED_INACTIV", and getName, toString and equals use that string, not
     * the field name.
     */
    public static final TaskState ENDED_INACTIVE = new TaskState("ENDED_INACTIV");

    public static final TaskState ENDED_NOT_OK = new TaskState("ENDED_NOT_OK");

    public static final TaskState ENDED_NOT_OK_SYNC = new TaskState("ENDED_NOT_OK_SYNC");

    public static final TaskState ENDED_OK = new TaskState("ENDED_OK");

    public static final TaskState ENDED_OK_OR_EMPTY = new TaskState("ENDED_OK_OR_EMPTY");

    public static final TaskState ENDED_OK_OR_INACTIVE = new TaskState("ENDED_OK_OR_INACTIV");

    public static final TaskState ENDED_SKIPPED = new TaskState("ENDED_SKIPPED");

    public static final TaskState ENDED_SKIPPED_SYNC = new TaskState("ENDED_SKIPPED_SYNC");

    public static final TaskState ENDED_TIMEOUT = new TaskState("ENDED_TIMEOUT");

    public static final TaskState ENDED_TRUNCATE = new TaskState("ENDED_TRUNCATE");

    public static final TaskState ENDED_UNDEFINED = new TaskState("ENDED_UNDEFINED");

    public static final TaskState ENDED_VANISHED = new TaskState("ENDED_VANISHED");

    public static final TaskState FAULT_ALREADY_RUNNING = new TaskState("FAULT_ALREADY_RUNNING");

    public static final TaskState FAULT_NO_HOST = new TaskState("FAULT_NO_HOST");

    public static final TaskState FAULT_OTHER = new TaskState("FAULT_OTHER");

    public static final TaskState USER_100_200 = new TaskState("USER_100_200");

    public static final TaskState USER_147 = new TaskState("USER_147");

    public static final TaskState USER_201_299 = new TaskState("USER_201_299");

    public static final TaskState USER_300 = new TaskState("USER_300");

    public static final TaskState USER_510 = new TaskState("USER_510");

    public static final TaskState USER_690 = new TaskState("USER_690");

    public static final TaskState WAITING_AGENT = new TaskState("WAITING_AGENT");

    public static final TaskState WAITING_AGENT_OR_AGENTGROUP = new TaskState("WAITING_AGENT_OR_AGENTGROUP");

    public static final TaskState WAITING_AGENTGROUP = new TaskState("WAITING_AGENTGROUP");

    public static final TaskState WAITING_EXTERNAL = new TaskState("WAITING_EXTERNAL");

    public static final TaskState WAITING_GROUP = new TaskState("WAITING_GROUP");

    public static final TaskState WAITING_QUEUE = new TaskState("WAITING_QUEUE");

    public static final TaskState WAITING_SYNC = new TaskState("WAITING_SYNC");

    public static final TaskState ANY_OK_OR_UNBLOCKED = new TaskState("ANY_OK_OR_UNBLOCKED");

    public static final TaskState ENDED_SKIPPED_CONDITIONS = new TaskState("ENDED_SKIPPED_CONDITIONS");

    public static final TaskState ENDED_OK_OR_UNBLOCKED = new TaskState("ENDED_OK_OR_UNBLOCKED");

    @Override
    public boolean equals(Object obj) {
        // A null argument also fails instanceof and yields false, so the cast below never sees
        // null.
        if (!(obj instanceof TaskState)) {
            return false;
        }
        TaskState other = (TaskState) obj;

        // The state code is ignored: new TaskState("ENDED_OK", 5) equals ENDED_OK, which holds 0.
        return other.name.equals(this.name);
    }

    @Override
    public int hashCode() {
        // Hashes the name only, so equal instances always share a hash code and work as keys in
        // hash-based collections.
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    public int getState() {
        return state;
    }

    public boolean isStateDeleted() {
        // True only when the code equals 1923. Every constant holds 0 and so returns false.
        return getState() == 1923;
    }
}
