package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Notification object.
 */
public class Notification extends UC4Object implements LifecycleSaveAware
{
    /**
     * Every section is read from the same document in loadContent and written back in
     * storeContent. All of them are null until loadContent runs.
     */
    private XHeader header;
    private SyncList syncRef;
    private NotificationSettings settings;
    protected NotificationAttributes attr;
    protected Operator operator;
    private Runtime runtime;
    private Process process;
    private ObjectValues values;
    private Rollback rollback;
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.UC4Object#loadContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
     */
    @Override
    protected void loadContent(final XMLDocument doc, final ConnectionAttributes info)
    {
        header = new XHeader(doc);
        syncRef = new SyncList(doc);
        attr = new NotificationAttributes(doc);
        settings = new NotificationSettings(doc); 
        operator = new Operator(doc); 
        runtime = new Runtime(doc); 
        process = new Process(doc);
        values = new ObjectValues(doc);
        rollback = new Rollback(doc);
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.UC4Object#storeContent(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
     */
    @Override
    protected void storeContent(final XMLDocument doc, final Element objectElement, final ConnectionAttributes sessionInfo)
    {
        // Sections are written in this fixed order under objectElement. attr and settings write
        // nothing when they have not been changed since loading.
        header.store(doc, objectElement);
        syncRef.store(doc, objectElement);
        attr.store(doc, objectElement);        
        settings.store(doc, objectElement); 
        operator.store(doc, objectElement); 
        runtime.store(doc, objectElement);
        process.store(doc, objectElement);
        values.store(doc, objectElement);
        rollback.store(doc, objectElement);
    }
    
    /**
     * Get rollback settings for this notification.
     * @return rollback settings.
     */
    public Rollback rollback()
    {
        return rollback; 
    }    
    /**
     * Get notification settings for this object.
     * @return notification settings.
     */
    public NotificationSettings notification()
    {
        return settings;
    }
    
    /**
     * Get values settings for this object.
     * @return values settings.
     */
    public ObjectValues values()
    {
        return values;
    }
    
    /**
     * Get header settings for this object.
     * @return header settings.
     */ 
    public XHeader header()
    {
        return header;
    }
    
    /**
     * Get synchronization settings for this object.
     * @return synchronization settings.
     */ 
    public SyncList syncs()
    {
        return syncRef;
    }
    
    /**
     * Get attributes for this object.
     * @return attributes.
     */
    public NotificationAttributes attributes()
    {
        return attr;
    }
    
    
    /**
     * Get operator/department settings for this object.
     * @return operator object.
     */
    public Operator operator()
    {
        return operator;
    }        
    
    /**
     * Get runtime settings for this object.
     * @return runtime object.
     */
    public Runtime runtime()
    {
        return runtime;
    }

    /**
     * Notification condition.
     * @return condition statement.
     * @see #setProcess
     */
    public String getProcess()
    {
        // This throws NullPointerException if called before loadContent has created process.
        return process.getText();
    }
  

    /**
     * Set process condition for this object.
     * @param script notification condition.
     * @see #getProcess
     */
    public void setProcess(final String script)
    {
        process.setText(script);
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.UC4Object#isExecutable()
     */
    @Override
    public boolean isExecutable()
    {
        return true;
    }
    
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.LifecycleSaveAware#afterSaveObject()
     */
    @Override
    public void afterSaveObject()
    {
        // The null check lets this run even when loadContent never ran.
        if (values != null)
        {
            values.cleanAfterSave();
        }
    }
}
