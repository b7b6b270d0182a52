/*
 * Represents one user message record with text, date and integer fields, converted to and from an
 * XML element. load picks the WSHelper reader by field type: getString for text, getDate for the
 * two timestamps and getInteger for status and type. fillXML reverses this, using String.valueOf
 * for text and integers and ws.stringValueOf for dates, so the date text form is set by WSHelper,
 * not here. Every field is written on output, in the same order load reads them.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class userMessageBean extends WSObject
{

    private String _desc; 

    private String _groupId; 

    private String _id; 

    private String _imageUrl; 

    /**
     * The timestamps are held as mutable java.util.Date objects. The getters return them and the
     * setters store the reference they receive, so changing a returned or passed Date changes this
     * bean's value.
     */
    private Date _insertTime; 

    private Date _modifyTime; 

    /**
     * status and type are boxed Integers whose meaning is not decoded in this class. Either may be
     * null, and fillXML then writes the text "null" for it.
     */
    private Integer _status; 

    private String _title; 

    private Integer _type; 

    private String _url; 

    private String _userId; 


    public String getdesc(){
        return _desc;
    }


    public void setdesc(String value){
        this._desc = value;
    }

    public String getgroupId(){
        return _groupId;
    }


    public void setgroupId(String value){
        this._groupId = value;
    }

    public String getid(){
        return _id;
    }


    public void setid(String value){
        this._id = value;
    }

    public String getimageUrl(){
        return _imageUrl;
    }


    public void setimageUrl(String value){
        this._imageUrl = value;
    }

    public Date getinsertTime(){
        return _insertTime;
    }


    public void setinsertTime(Date value){
        this._insertTime = value;
    }

    public Date getmodifyTime(){
        return _modifyTime;
    }


    public void setmodifyTime(Date value){
        this._modifyTime = value;
    }

    public Integer getstatus(){
        return _status;
    }


    public void setstatus(Integer value){
        this._status = value;
    }

    public String gettitle(){
        return _title;
    }


    public void settitle(String value){
        this._title = value;
    }

    public Integer gettype(){
        return _type;
    }


    public void settype(Integer value){
        this._type = value;
    }

    public String geturl(){
        return _url;
    }


    public void seturl(String value){
        this._url = value;
    }

    public String getuserId(){
        return _userId;
    }


    public void setuserId(String value){
        this._userId = value;
    }


	public static userMessageBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		userMessageBean result = new userMessageBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		setdesc(WSHelper.getString(root,"desc",false));
		setgroupId(WSHelper.getString(root,"groupId",false));
		setid(WSHelper.getString(root,"id",false));
		setimageUrl(WSHelper.getString(root,"imageUrl",false));
		// Dates are read through getDate. Because load declares throws Exception, a failure in any
		// reader aborts the whole load, and loadFrom propagates it instead of returning a partly
		// filled bean.
		setinsertTime(WSHelper.getDate(root,"insertTime",false));
		setmodifyTime(WSHelper.getDate(root,"modifyTime",false));
		setstatus(WSHelper.getInteger(root,"status",false));
		settitle(WSHelper.getString(root,"title",false));
		settype(WSHelper.getInteger(root,"type",false));
		seturl(WSHelper.getString(root,"url",false));
		setuserId(WSHelper.getString(root,"userId",false));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:userMessageBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		ws.addChild(e,"desc",String.valueOf(_desc),false);

		ws.addChild(e,"groupId",String.valueOf(_groupId),false);

		ws.addChild(e,"id",String.valueOf(_id),false);

		ws.addChild(e,"imageUrl",String.valueOf(_imageUrl),false);

		// Dates go through the helper instance's stringValueOf instead of String.valueOf, so their
		// text comes from WSHelper rather than from Date.toString.
		ws.addChild(e,"insertTime",ws.stringValueOf(_insertTime),false);

		ws.addChild(e,"modifyTime",ws.stringValueOf(_modifyTime),false);

		// For the Integer fields, String.valueOf turns a status of 3 into "3" and a null status
		// into "null".
		ws.addChild(e,"status",String.valueOf(_status),false);

		ws.addChild(e,"title",String.valueOf(_title),false);

		ws.addChild(e,"type",String.valueOf(_type),false);

		ws.addChild(e,"url",String.valueOf(_url),false);

		ws.addChild(e,"userId",String.valueOf(_userId),false);
	}

}
