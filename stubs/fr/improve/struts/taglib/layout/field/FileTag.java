/*
 * Stand-in for Struts-Layout's FileTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: a file input written by Struts' html file tag; filePath, fileName and fileKey name the
 * bean properties (or message key) of the file already stored.
 */
package fr.improve.struts.taglib.layout.field;

public class FileTag extends AbstractFieldTag {

    /** Property of the bean holding the URL of the stored file. */
    protected String filePath;
    /** Property of the bean holding the name of the stored file. */
    protected String fileName;
    /** Message key shown for the stored file when there is no fileName. */
    protected String fileKey;

    public FileTag() {
        fieldTag = new org.apache.struts.taglib.html.FileTag();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
