/*
 * Holds one company account record, made of sixteen fields that pair plain text with balance and
 * integral amounts, and converts it between DOM and object form. loadFrom creates an instance and
 * load copies each child element into the field of the same name. fillXML writes every field back
 * as a child element under the ns4:compAccountBean wrapper from toXMLElement. Both directions use
 * the same names in the same order, so a field added or renamed must be changed in the field list,
 * load and fillXML together.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class compAccountBean extends WSObject {

	/**
	 * The amount fields are boxed (Double and Long), so each can be null when its child element
	 * carries no value.
	 */
	private Double _accountPreBalance;
	public  Double getaccountPreBalance(){
		return _accountPreBalance;
	}
	
	public void setaccountPreBalance( Double value){
		_accountPreBalance =value;
	}
	/**
	 * This is a Long, while integral and debitIntegral are Double. load reads this field with
	 * getLong rather than getDouble.
	 */
	private Long _accountPreIntegral;
	public  Long getaccountPreIntegral(){
		return _accountPreIntegral;
	}
	
	public void setaccountPreIntegral( Long value){
		_accountPreIntegral =value;
	}
	private Double _balance;
	public  Double getbalance(){
		return _balance;
	}
	
	public void setbalance( Double value){
		_balance =value;
	}
	private String _compAddrs;
	public  String getcompAddrs(){
		return _compAddrs;
	}
	
	public void setcompAddrs( String value){
		_compAddrs =value;
	}
	private String _compName;
	public  String getcompName(){
		return _compName;
	}
	
	public void setcompName( String value){
		_compName =value;
	}
	private String _compNo;
	public  String getcompNo(){
		return _compNo;
	}
	
	public void setcompNo( String value){
		_compNo =value;
	}
	private String _compStatus;
	public  String getcompStatus(){
		return _compStatus;
	}
	
	public void setcompStatus( String value){
		_compStatus =value;
	}
	private String _compTag;
	public  String getcompTag(){
		return _compTag;
	}
	
	public void setcompTag( String value){
		_compTag =value;
	}
	private Double _debitIntegral;
	public  Double getdebitIntegral(){
		return _debitIntegral;
	}
	
	public void setdebitIntegral( Double value){
		_debitIntegral =value;
	}
	private String _faxNo;
	public  String getfaxNo(){
		return _faxNo;
	}
	
	public void setfaxNo( String value){
		_faxNo =value;
	}
	private String _identifyNo;
	public  String getidentifyNo(){
		return _identifyNo;
	}
	
	public void setidentifyNo( String value){
		_identifyNo =value;
	}
	private Double _integral;
	public  Double getintegral(){
		return _integral;
	}
	
	public void setintegral( Double value){
		_integral =value;
	}
	private String _nodeTree;
	public  String getnodeTree(){
		return _nodeTree;
	}
	
	public void setnodeTree( String value){
		_nodeTree =value;
	}
	private String _postNo;
	public  String getpostNo(){
		return _postNo;
	}
	
	public void setpostNo( String value){
		_postNo =value;
	}
	private String _priCardNo;
	public  String getpriCardNo(){
		return _priCardNo;
	}
	
	public void setpriCardNo( String value){
		_priCardNo =value;
	}
	private String _telphNo;
	public  String gettelphNo(){
		return _telphNo;
	}
	
	public void settelphNo( String value){
		_telphNo =value;
	}


	
	/**
	 * Returns null for an element that WSHelper.isNull reports as null. compAccountListRetBean
	 * relies on this when it loads each list entry.
	 */
	public static compAccountBean loadFrom(Element root) throws Exception{
		compAccountBean result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new compAccountBean();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * Each reader call must match its field's boxed type: getDouble for the Double amounts,
	 * getLong for accountPreIntegral and getString for the text fields. Every call passes the same
	 * false flag.
	 */
	protected void load(Element root) throws Exception{
		setaccountPreBalance(WSHelper.getDouble(root,"accountPreBalance",false));
		setaccountPreIntegral(WSHelper.getLong(root,"accountPreIntegral",false));
		setbalance(WSHelper.getDouble(root,"balance",false));
		setcompAddrs(WSHelper.getString(root,"compAddrs",false));
		setcompName(WSHelper.getString(root,"compName",false));
		setcompNo(WSHelper.getString(root,"compNo",false));
		setcompStatus(WSHelper.getString(root,"compStatus",false));
		setcompTag(WSHelper.getString(root,"compTag",false));
		setdebitIntegral(WSHelper.getDouble(root,"debitIntegral",false));
		setfaxNo(WSHelper.getString(root,"faxNo",false));
		setidentifyNo(WSHelper.getString(root,"identifyNo",false));
		setintegral(WSHelper.getDouble(root,"integral",false));
		setnodeTree(WSHelper.getString(root,"nodeTree",false));
		setpostNo(WSHelper.getString(root,"postNo",false));
		setpriCardNo(WSHelper.getString(root,"priCardNo",false));
		settelphNo(WSHelper.getString(root,"telphNo",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:compAccountBean");
		fillXML(ws, e);
		return e;
	}

	/**
	 * Every field becomes a child element through String.valueOf, which gives Java's own text form
	 * of a number. For example, a balance of 12.5 is written as 12.5, an accountPreIntegral of 300
	 * as 300, and an integral of 300.0 as 300.0. All sixteen children are written each time, in
	 * the same order that load reads them.
	 */
	public void fillXML(WSHelper ws, Element e){
		// Before and after the exchange, the amounts are held as Double rather than as a decimal
		// type, so values such as 0.1 carry binary floating-point rounding.
		ws.addChild(e, "accountPreBalance", String.valueOf(_accountPreBalance), false);
		ws.addChild(e, "accountPreIntegral", String.valueOf(_accountPreIntegral), false);
		ws.addChild(e, "balance", String.valueOf(_balance), false);
		ws.addChild(e, "compAddrs", String.valueOf(_compAddrs), false);
		ws.addChild(e, "compName", String.valueOf(_compName), false);
		ws.addChild(e, "compNo", String.valueOf(_compNo), false);
		ws.addChild(e, "compStatus", String.valueOf(_compStatus), false);
		ws.addChild(e, "compTag", String.valueOf(_compTag), false);
		ws.addChild(e, "debitIntegral", String.valueOf(_debitIntegral), false);
		ws.addChild(e, "faxNo", String.valueOf(_faxNo), false);
		ws.addChild(e, "identifyNo", String.valueOf(_identifyNo), false);
		ws.addChild(e, "integral", String.valueOf(_integral), false);
		ws.addChild(e, "nodeTree", String.valueOf(_nodeTree), false);
		ws.addChild(e, "postNo", String.valueOf(_postNo), false);
		ws.addChild(e, "priCardNo", String.valueOf(_priCardNo), false);
		ws.addChild(e, "telphNo", String.valueOf(_telphNo), false);
	}
}
