package com.uc4.api.objects;

import org.w3c.dom.Element;

/**
 * An {@link AbstractDocumentation} implementation that simply contains text-based documentation.
 * 
 */
public class TextDocumentation extends AbstractDocumentation {

    private String content;

    /**
     * Only setContent sets this flag. Text passed to load is not reported as a change.
     */
    private boolean hasChanged;

    TextDocumentation(Element docu, String type) {
        super(docu, type);
    }

    /**
     * @return the text describing the object.
     */
    public String getContent() {
        return this.content;
    }

    /**
     * Changes the text describing the object.
     * 
     * @param content
     *            text describing the object
     */
    public void setContent(String content) {
        this.content = content;
        this.hasChanged = true;
    }

    @Override
    void load(String text) {
        this.content = text;
    }

    @Override
    boolean hasChanged() {
        return hasChanged;
    }

    @Override
    String createDocuString() {
        // Returns the content as it is, which is null if it was never loaded or set.
        return this.content;
    }

}
