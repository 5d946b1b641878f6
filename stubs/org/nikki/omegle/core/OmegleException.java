// Stand-in for the org.nikki.omegle library, which no registry serves: see README.
package org.nikki.omegle.core;

public class OmegleException extends Exception {
    public OmegleException(String message) {
        super(message);
    }
}
