/*
 * Maps one XML record of node details to a flat set of string properties and back. loadFrom
 * returns null when WSHelper.isNull rejects the root; otherwise it builds a new instance and lets
 * load copy the text of each named child element into a field through its setter. toXMLElement
 * creates the prefixed element, and fillXML writes every field back as a child, in the same order
 * load reads them and under the same names, so a loaded instance can be written out again with the
 * same child names. Nothing here converts or checks values: coordinates, times and flags pass
 * through as text.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Instances are nested into larger responses: nodeInfoRetBean holds one and nodeInfoListRetBean
 * holds a vector of them, and both hand them to WSHelper as WSObject values when writing XML.
 */
public class nodeInfoBean extends WSObject
{

    /**
     * Each field below starts as null and stays null until a setter or load assigns it. fillXML
     * then writes the literal text "null" for it, because String.valueOf(Object) turns a null
     * reference into that four-letter string.
     */
    private String _areaTree; 

    private String _businessHours; 

    private String _comment; 

    private String _displayable; 

    private String _displayableName; 

    private String _email; 

    private String _fax; 

    /**
     * Latitude and longitude are plain strings, so no numeric range or format is enforced. A value
     * such as "31.23" read by load is written back by fillXML exactly as it was received.
     */
    private String _latitude; 

    private String _longitude; 

    private String _manager; 

    private String _mobile; 

    private String _nodeAddress; 

    private String _nodeClass; 

    private String _nodeClassName; 

    private String _nodeName; 

    private String _nodeNo; 

    private String _nodeTag; 

    private String _nodeTree; 

    private String _operator; 

    private String _parentNodeName; 

    /**
     * The parent is recorded only as copied number and name text. No reference to another
     * nodeInfoBean is held or resolved, so a parent and child can disagree without anything here
     * noticing.
     */
    private String _parentNodeNo; 

    private String _post; 

    private String _serviceType; 

    private String _serviceTypeName; 

    /**
     * Each code field and its name field are independent: setting status does not change
     * statusName. The same holds for nodeClass and nodeClassName, serviceType and serviceTypeName,
     * and displayable and displayableName.
     */
    private String _status; 

    private String _statusName; 

    private String _telephone; 

    /**
     * updateTime is text, not a Date, unlike the timestamps in userMessageBean. load reads it with
     * getString and fillXML writes it with String.valueOf, so no date conversion happens in either
     * direction.
     */
    private String _updateTime; 

    private String _website; 


    /**
     * Getters and setters are direct field access with no copying or validation. Each setter
     * overwrites the previous value, and null is accepted.
     */
    public String getareaTree(){
        return _areaTree;
    }


    public void setareaTree(String value){
        this._areaTree = value;
    }

    public String getbusinessHours(){
        return _businessHours;
    }


    public void setbusinessHours(String value){
        this._businessHours = value;
    }

    public String getcomment(){
        return _comment;
    }


    public void setcomment(String value){
        this._comment = value;
    }

    public String getdisplayable(){
        return _displayable;
    }


    public void setdisplayable(String value){
        this._displayable = value;
    }

    public String getdisplayableName(){
        return _displayableName;
    }


    public void setdisplayableName(String value){
        this._displayableName = value;
    }

    public String getemail(){
        return _email;
    }


    public void setemail(String value){
        this._email = value;
    }

    public String getfax(){
        return _fax;
    }


    public void setfax(String value){
        this._fax = value;
    }

    public String getlatitude(){
        return _latitude;
    }


    public void setlatitude(String value){
        this._latitude = value;
    }

    public String getlongitude(){
        return _longitude;
    }


    public void setlongitude(String value){
        this._longitude = value;
    }

    public String getmanager(){
        return _manager;
    }


    public void setmanager(String value){
        this._manager = value;
    }

    public String getmobile(){
        return _mobile;
    }


    public void setmobile(String value){
        this._mobile = value;
    }

    public String getnodeAddress(){
        return _nodeAddress;
    }


    public void setnodeAddress(String value){
        this._nodeAddress = value;
    }

    public String getnodeClass(){
        return _nodeClass;
    }


    public void setnodeClass(String value){
        this._nodeClass = value;
    }

    public String getnodeClassName(){
        return _nodeClassName;
    }


    public void setnodeClassName(String value){
        this._nodeClassName = value;
    }

    public String getnodeName(){
        return _nodeName;
    }


    public void setnodeName(String value){
        this._nodeName = value;
    }

    public String getnodeNo(){
        return _nodeNo;
    }


    public void setnodeNo(String value){
        this._nodeNo = value;
    }

    public String getnodeTag(){
        return _nodeTag;
    }


    public void setnodeTag(String value){
        this._nodeTag = value;
    }

    public String getnodeTree(){
        return _nodeTree;
    }


    public void setnodeTree(String value){
        this._nodeTree = value;
    }

    public String getoperator(){
        return _operator;
    }


    public void setoperator(String value){
        this._operator = value;
    }

    public String getparentNodeName(){
        return _parentNodeName;
    }


    public void setparentNodeName(String value){
        this._parentNodeName = value;
    }

    public String getparentNodeNo(){
        return _parentNodeNo;
    }


    public void setparentNodeNo(String value){
        this._parentNodeNo = value;
    }

    public String getpost(){
        return _post;
    }


    public void setpost(String value){
        this._post = value;
    }

    public String getserviceType(){
        return _serviceType;
    }


    public void setserviceType(String value){
        this._serviceType = value;
    }

    public String getserviceTypeName(){
        return _serviceTypeName;
    }


    public void setserviceTypeName(String value){
        this._serviceTypeName = value;
    }

    public String getstatus(){
        return _status;
    }


    public void setstatus(String value){
        this._status = value;
    }

    public String getstatusName(){
        return _statusName;
    }


    public void setstatusName(String value){
        this._statusName = value;
    }

    public String gettelephone(){
        return _telephone;
    }


    public void settelephone(String value){
        this._telephone = value;
    }

    public String getupdateTime(){
        return _updateTime;
    }


    public void setupdateTime(String value){
        this._updateTime = value;
    }

    public String getwebsite(){
        return _website;
    }


    public void setwebsite(String value){
        this._website = value;
    }


	/**
	 * Returns null rather than an empty bean for a root that WSHelper.isNull rejects. Callers such
	 * as nodeInfoRetBean.load can therefore store null and must check for it before use.
	 */
	public static nodeInfoBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		nodeInfoBean result = new nodeInfoBean();
		result.load(root);
		return result;
	}

	/**
	 * Reads each property from the child element of the same name and overwrites whatever the
	 * instance held. It is protected and reached through loadFrom, which calls it only on a newly
	 * created instance. Because it declares throws Exception, a failure in any read leaves
	 * loadFrom without a result to return.
	 */
	protected void load(Element root) throws Exception{
		setareaTree(WSHelper.getString(root,"areaTree",false));
		setbusinessHours(WSHelper.getString(root,"businessHours",false));
		setcomment(WSHelper.getString(root,"comment",false));
		setdisplayable(WSHelper.getString(root,"displayable",false));
		setdisplayableName(WSHelper.getString(root,"displayableName",false));
		setemail(WSHelper.getString(root,"email",false));
		setfax(WSHelper.getString(root,"fax",false));
		setlatitude(WSHelper.getString(root,"latitude",false));
		setlongitude(WSHelper.getString(root,"longitude",false));
		setmanager(WSHelper.getString(root,"manager",false));
		setmobile(WSHelper.getString(root,"mobile",false));
		setnodeAddress(WSHelper.getString(root,"nodeAddress",false));
		setnodeClass(WSHelper.getString(root,"nodeClass",false));
		setnodeClassName(WSHelper.getString(root,"nodeClassName",false));
		setnodeName(WSHelper.getString(root,"nodeName",false));
		setnodeNo(WSHelper.getString(root,"nodeNo",false));
		setnodeTag(WSHelper.getString(root,"nodeTag",false));
		setnodeTree(WSHelper.getString(root,"nodeTree",false));
		setoperator(WSHelper.getString(root,"operator",false));
		setparentNodeName(WSHelper.getString(root,"parentNodeName",false));
		setparentNodeNo(WSHelper.getString(root,"parentNodeNo",false));
		setpost(WSHelper.getString(root,"post",false));
		setserviceType(WSHelper.getString(root,"serviceType",false));
		setserviceTypeName(WSHelper.getString(root,"serviceTypeName",false));
		setstatus(WSHelper.getString(root,"status",false));
		setstatusName(WSHelper.getString(root,"statusName",false));
		settelephone(WSHelper.getString(root,"telephone",false));
		setupdateTime(WSHelper.getString(root,"updateTime",false));
		setwebsite(WSHelper.getString(root,"website",false));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		// The ns4 prefix is part of the literal name passed to createElement. Every bean in this
		// package uses the same prefix in its own string, so changing it means editing each class.
		Element e = ws.createElement("ns4:nodeInfoBean");
		fillXML(ws,e);
		return e;
	}

	/**
	 * Appends one child per field to e, in the same alphabetical order as load. There are no null
	 * checks, so every field is always present in the output, and an unset one carries the text
	 * "null".
	 */
	public void fillXML(WSHelper ws, Element e) {

		ws.addChild(e,"areaTree",String.valueOf(_areaTree),false);

		ws.addChild(e,"businessHours",String.valueOf(_businessHours),false);

		ws.addChild(e,"comment",String.valueOf(_comment),false);

		ws.addChild(e,"displayable",String.valueOf(_displayable),false);

		ws.addChild(e,"displayableName",String.valueOf(_displayableName),false);

		ws.addChild(e,"email",String.valueOf(_email),false);

		ws.addChild(e,"fax",String.valueOf(_fax),false);

		ws.addChild(e,"latitude",String.valueOf(_latitude),false);

		ws.addChild(e,"longitude",String.valueOf(_longitude),false);

		ws.addChild(e,"manager",String.valueOf(_manager),false);

		ws.addChild(e,"mobile",String.valueOf(_mobile),false);

		ws.addChild(e,"nodeAddress",String.valueOf(_nodeAddress),false);

		ws.addChild(e,"nodeClass",String.valueOf(_nodeClass),false);

		ws.addChild(e,"nodeClassName",String.valueOf(_nodeClassName),false);

		ws.addChild(e,"nodeName",String.valueOf(_nodeName),false);

		ws.addChild(e,"nodeNo",String.valueOf(_nodeNo),false);

		ws.addChild(e,"nodeTag",String.valueOf(_nodeTag),false);

		ws.addChild(e,"nodeTree",String.valueOf(_nodeTree),false);

		ws.addChild(e,"operator",String.valueOf(_operator),false);

		ws.addChild(e,"parentNodeName",String.valueOf(_parentNodeName),false);

		ws.addChild(e,"parentNodeNo",String.valueOf(_parentNodeNo),false);

		ws.addChild(e,"post",String.valueOf(_post),false);

		ws.addChild(e,"serviceType",String.valueOf(_serviceType),false);

		ws.addChild(e,"serviceTypeName",String.valueOf(_serviceTypeName),false);

		ws.addChild(e,"status",String.valueOf(_status),false);

		ws.addChild(e,"statusName",String.valueOf(_statusName),false);

		ws.addChild(e,"telephone",String.valueOf(_telephone),false);

		ws.addChild(e,"updateTime",String.valueOf(_updateTime),false);

		ws.addChild(e,"website",String.valueOf(_website),false);
	}

}
