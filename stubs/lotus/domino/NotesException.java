/*
 * Stand-in for Lotus Domino's lotus.domino.NotesException (IBM's Notes.jar/NCSO.jar, which no
 * registry serves): the error of a Domino call, with its number and text. The real class extends
 * CORBA's UserException, gone from the JDK; this one extends Exception.
 */
package lotus.domino;

public class NotesException extends Exception {

    private static final long serialVersionUID = 1L;

    public int id;
    public String text;

    public NotesException(int id, String text) {
        super(text);
        this.id = id;
        this.text = text;
    }
}
