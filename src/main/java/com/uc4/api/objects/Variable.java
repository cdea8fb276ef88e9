/*
 * Wraps a variable object. loadContent reads the header and attributes from the XML document, then
 * builds one content object chosen by the attributes' source; storeContent writes them back in the
 * same order under a new VARA element. Only STATIC and XML sources fill the key/value table that
 * add, get, getRow, remove, size, keyIterator and validate work on; for other sources these
 * methods do nothing and return empty, null, false or 0. The source accessors such as sql or
 * fileList return null unless loading chose that source.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The variable object provides convenient  methods to read, set and change all {@link VariableAttributes} of the variable itself and
 * all possible {@link VariableValues} inside the variable
 * 
 *
 */
public class Variable extends UC4Object {

    private Header header;
    private VariableAttributes attributes;
    private VariableValues values;
    private DynamicSQLVariable sourceSQL;
    private DynamicSQLVariableIntern sourceSQLIntern;
    private CompositeVariable composite;
    private FileListVariable fileList;
    private BackendVariable backend;
    private SecureSQLVariable sourceSQLSecure;
    private SecureSQLVariableIntern sourceSQLInternSecure;
    private DynamicExecVariable dynamicExecVariable;

    protected void loadContent(XMLDocument doc, ConnectionAttributes info) {

        this.header = new Header(doc);
        this.attributes = new VariableAttributes(doc);

        // Only the field for this source is assigned, and the rest stay null. STATIC and XML share
        // VariableValues and differ only in the flag passed. A source not listed leaves every
        // content field null.
        switch (this.attributes.getSource()) {
            case STATIC:
                this.values = new VariableValues(doc, false);
                break;
            case SQL:
                this.sourceSQL = new DynamicSQLVariable(doc);
                break;
            case SQLI:
                this.sourceSQLIntern = new DynamicSQLVariableIntern(doc);
                break;
            case MULTI:
                this.composite = new CompositeVariable(doc);
                break;
            case FILELIST:
                this.fileList = new FileListVariable(doc);
                break;
            case BACKEND:
                this.backend = new BackendVariable(doc);
                break;
            case SQL_SEC:
                this.sourceSQLSecure = new SecureSQLVariable(doc);
                break;
            case SQLI_SEC:
                this.sourceSQLInternSecure = new SecureSQLVariableIntern(doc);
                break;
            case EXEC:
                this.dynamicExecVariable = new DynamicExecVariable(doc);
                break;
            case XML:
                this.values = new VariableValues(doc, true);
                break;
            default:
                break;
        }
    }

    public DynamicSQLVariable sql() {
        return sourceSQL;
    }

    public DynamicSQLVariableIntern sqlIntern() {
        return sourceSQLIntern;
    }

    public SecureSQLVariable sqlSecure() {
        return sourceSQLSecure;
    }

    public SecureSQLVariableIntern sqlInternSecure() {
        return sourceSQLInternSecure;
    }

    public DynamicExecVariable dynamicExecVariable() {
        return dynamicExecVariable;
    }

    public CompositeVariable composite() {
        return composite;
    }

    public FileListVariable fileList() {
        return fileList;
    }

    public BackendVariable backend() {
        return backend;
    }

    public Header header() {
        return header;
    }

    public Iterator<String> keyIterator() {
        // Returns an empty iterator rather than null when there is no value table.
        if (values == null)
            return new LinkedList<String>().iterator();

        return this.values.keyIterator();
    }

    public void add(String key, String value) {
        // The call is silently ignored when the source has no value table. The key is checked
        // before insertion, so an invalid key throws and nothing is added.
        if (values == null)
            return;

        validateKey(key);

        values.add(key, value, true);

    }

    public void add(String key, String value1, String value2, String value3, String value4, String value5) {
        if (values == null)
            return;

        validateKey(key);
        // The five columns keep their argument order, so value1 becomes column 0 of the row.
        String[] vals = new String[5];
        vals[0] = value1;
        vals[1] = value2;
        vals[2] = value3;
        vals[3] = value4;
        vals[4] = value5;

        values.add(key, vals, true);

    }

    /**
     * Returns the value of the associated validity keyword
     */
    public String get(String validityKeyword) {
        if (values == null)
            return null;

        return values.get(validityKeyword);
    }

    /**
     * Returns all values of the row associated to the given key
     */
    public String[] getRow(String key) {
        if (values == null)
            return null;

        return values.getRow(key);
    }

    private void validateKey(String key) {
        UC4ObjectName name = null;
        // HOST_NAME, USER_NAME, JOBPLAN_NAME and TASK_NAME keys are wrapped in the matching name
        // class and rejected when that name reports itself empty. NONE allows only "*", so adding
        // key "A" throws. Other keyword types accept any key.
        ValidityKeywordType type = attributes.getValidityKeywordType();

        if (type == ValidityKeywordType.HOST_NAME) {
            name = new UC4HostName(key);
        } else if (type == ValidityKeywordType.JOBPLAN_NAME) {
            name = new UC4ObjectName(key);
        } else if (type == ValidityKeywordType.USER_NAME) {
            name = new UC4UserName(key);
        } else if (type == ValidityKeywordType.TASK_NAME) {
            name = new UC4ObjectName(key);
        } else if (type == ValidityKeywordType.NONE && !key.equals("*")) {
            throw new IllegalArgumentException("Only * is allowed validity keyword");
        }

        if (name != null && name.isEmpty())
            throw new IllegalArgumentException("key is empty: '" + key + "'");
    }

    @Override
    public void validate() throws InvalidObjectException {
        super.validate();

        if (values == null)
            return;

        // The first bad key stops the scan. Any exception from the check is turned into
        // InvalidObjectException with the original kept as its cause.
        try {
            Iterator<Map.Entry<String, String[]>> it = values.entryIterator();
            while (it.hasNext()) {

                Map.Entry<String, String[]> entry = it.next();

                validateKey(entry.getKey());

            }
        } catch (Exception e) {
            throw (InvalidObjectException) new InvalidObjectException(e.getMessage()).initCause(e);
        }
    }

    /**
     * Removes all values associated to the given validity keyword
     */
    public boolean remove(String validityKeyword) {
        if (values == null)
            return false;

        return values.remove(validityKeyword);
    }

    public VariableAttributes attributes() {
        return this.attributes;
    }

    protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {

        // loadContent must have run first, because header and attributes are otherwise null. Both
        // are written before the content.
        this.header.store(doc, objectElement);
        this.attributes.store(doc, objectElement, sessionInfo);

        Element vara = doc.createElement("VARA");
        vara.setAttribute("state", "2");

        // The VARA element is attached before it is filled, and the content object chosen below
        // writes its children into it.
        objectElement.appendChild(vara);

        // The field for the current source must have been set by loadContent for that same source.
        // It is the one dereferenced here, so a null field throws NullPointerException.
        switch (this.attributes.getSource()) {
            case XML:
            case STATIC:
                this.values.store(doc, vara);
                break;
            case SQL:
                this.sourceSQL.store(doc, vara);
                break;
            case SQLI:
                this.sourceSQLIntern.store(doc, vara);
                break;
            case MULTI:
                this.composite.store(doc, vara);
                break;
            case FILELIST:
                this.fileList.store(doc, vara);
                break;
            case BACKEND:
                this.backend.store(doc, vara);
                break;
            case SQL_SEC:
                this.sourceSQLSecure.store(doc, vara);
                break;
            case SQLI_SEC:
                this.sourceSQLInternSecure.store(doc, vara);
                break;
            case EXEC:
                this.dynamicExecVariable.store(doc, vara);
                break;
            default:
                break;
        }

    }

    /**
     * Returns the number of value rows in this variable.
     * 
     * @return number of rows, 0 if this variable holds no static values
     */
    public int size() {
        if (values == null)
            return 0;

        return this.values.size();
    }

    /**
     * Removes all values from this variable
     */
    public void removeAll() {
        if (values == null)
            return;

        this.values.removeAll();
    }

    public boolean isExecutable() {
        // Variables of every source report themselves as not executable.
        return false;
    }

}
