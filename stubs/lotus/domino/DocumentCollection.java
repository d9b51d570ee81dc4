/*
 * Stand-in for Lotus Domino's lotus.domino.DocumentCollection (no registry serves it); the
 * members the framework's tests call.
 */
package lotus.domino;

public interface DocumentCollection {

    int getCount() throws NotesException;

    Document getFirstDocument() throws NotesException;

    Document getNextDocument() throws NotesException;
}
