/*
 * Stand-in for Lotus Domino's lotus.domino.Database (no registry serves it); the members the
 * framework and its tests call.
 */
package lotus.domino;

public interface Database {

    /** The view of that name, or null. */
    View getView(String name) throws NotesException;

    Document getDocumentByUNID(String unid) throws NotesException;

    /** The documents a selection formula selects. */
    DocumentCollection search(String formula) throws NotesException;
}
