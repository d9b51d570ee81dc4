/*
 * Stand-in for Lotus Domino's lotus.domino.Session (no registry serves it); the members the
 * framework and its tests call.
 */
package lotus.domino;

public interface Session {

    /** The database at that path of the session's server ("" names the session's server). */
    Database getDatabase(String server, String db) throws NotesException;
}
