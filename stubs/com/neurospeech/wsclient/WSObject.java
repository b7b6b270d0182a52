// Stand-in for the NeuroSpeech wsclient library's WSObject: the base of the generated request,
// response and bean classes, which write themselves into a DOM request.
package com.neurospeech.wsclient;

import java.io.Serializable;

import org.w3c.dom.Element;

public abstract class WSObject implements Serializable {

    /** Creates this object's element (through ws) and fills it. */
    public abstract Element toXMLElement(WSHelper ws, Element root);

    /** Appends this object's fields to e as child elements. */
    public abstract void fillXML(WSHelper ws, Element e);
}
