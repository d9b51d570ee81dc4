/*
 * Stand-in for Lotus Domino's lotus.domino.Document (no registry serves it); the members the
 * framework's tests call.
 */
package lotus.domino;

public interface Document {

    String getUniversalID() throws NotesException;

    String getItemValueString(String name) throws NotesException;
}
