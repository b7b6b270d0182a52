/*
 * Carries a list of mapEntry key/value pairs and converts it between DOM and object form. load
 * turns each entries child into one mapEntry through mapEntry.loadFrom, and fillXML writes them
 * back as repeated entries elements under an ns4:mapConvertor wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class mapConvertor extends WSObject {

	/**
	 * Starts empty, so load can append to it directly. Duplicate keys are kept as separate
	 * entries, because this is a list and not a map.
	 */
	private Vector<mapEntry> _entries = new Vector<mapEntry>();
	public  Vector<mapEntry> getentries(){
		return _entries;
	}
	
	public void setentries (Vector<mapEntry> value){
		_entries =value;
	}

	

	public static mapConvertor loadFrom(Element root) throws Exception{
		mapConvertor result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new mapConvertor();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * Entries are kept in document order. A child that WSHelper.isNull reports as null is stored
	 * as a null entry.
	 */
	protected void load(Element root) throws Exception{
		NodeList list= WSHelper.getChildren(root,"entries");
		if(list!=null){
			for(int i=0;i<list.getLength();i++){
				Element nc=(Element)list.item(i);
				_entries.addElement(mapEntry.loadFrom(nc));
			}
		}
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:mapConvertor");
		fillXML(ws, e);
		return e;
	}

	/**
	 * A null list, possible through setentries(null), writes no entries children.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_entries!=null)
			ws.addChildArrayInline(e, "entries",null,_entries);
	}
}
