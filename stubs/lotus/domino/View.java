/*
 * Stand-in for Lotus Domino's lotus.domino.View (no registry serves it); the members the
 * framework's tests call.
 */
package lotus.domino;

public interface View {

    String getName() throws NotesException;

    Document getFirstDocument() throws NotesException;

    Document getNextDocument(Document doc) throws NotesException;
}
