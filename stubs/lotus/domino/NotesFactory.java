/*
 * Stand-in for Lotus Domino's lotus.domino.NotesFactory (no registry serves it): opens a session
 * with the Domino server at "host:port" as a user. The server is the in-memory one that
 * localservers.LocalServersListener starts with the webapp (localservers.DominoServer).
 */
package lotus.domino;

import localservers.DominoServer;

public class NotesFactory {

    public static Session createSession(String host, String user, String passwd) throws NotesException {
        return DominoServer.open(host, user, passwd);
    }
}
