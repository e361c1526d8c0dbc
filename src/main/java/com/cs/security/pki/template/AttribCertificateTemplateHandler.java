/*
 * Finds and replaces nodes in a tree of CtxDatatype fields built over an X509AttribCertificateDto,
 * addressing each node by a flat string label. readFromTemplate and convertToTemplate walk the
 * tree along the same paths. They start from the top-level list given by getCtxFields(), then
 * follow getNested() through the holder, issuer and attributes groups down to the directory-name,
 * base-certificate-ID, DN, OU and attribute-value levels. Node ids are compared
 * case-insensitively, while the label must equal one of the class constants exactly, with optional
 * index suffixes for attribute labels. The private DN and OU helpers serve both the holder and
 * issuer branches, and a form-field name chooses which set of label constants applies.
 */
package com.cs.security.pki.template;

import com.cs.context.inp.CtxDatatype;
import com.cs.context.inp.CtxObjectHandler;
import com.cs.security.pki.template.dto.X509AttribCertificateDto;
import com.cs.util.string.StringUtils;

import java.io.InputStream;
import java.util.List;

/**
 * Each public label names one path through the field tree; for example
 * HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_CN reaches the CN node under HOLDER, then
 * BASECERTIFICATEID, then ISSUERDN. The constructors only pass the DTO and a load flag or template
 * source to CtxObjectHandler, whose getCtxFields() supplies the top-level list that both walks
 * start from.
 */
public class AttribCertificateTemplateHandler extends CtxObjectHandler {
	
	/**
	 * Labels for top-level nodes double as node ids, and a label matches only a node reached along
	 * the path its name spells, so VERSION, SERIALNUMBER and the like are found only at the top
	 * level.
	 */
	public static final String VERSION = "VERSION";
	public static final String SERIALNUMBER = "SERIALNUMBER";
	public static final String HOLDER = "HOLDER";
	/**
	 * The value is ENTITYNAME, not the full path. It is compared both with the id of a holder
	 * child and with the caller's label, so callers pass ENTITYNAME to reach that node.
	 */
	public static final String HOLDER_ENTITYNAME = "ENTITYNAME";
	/**
	 * Reaches the DIRECTORYNAME child of the holder's ENTITYNAME node; the nested ids themselves
	 * are the bare literals written in the walks, not these constants.
	 */
	public static final String HOLDER_ENTITYNAME_DIRECTORYNAME = "HOLDER_ENTITYNAME_DIRECTORYNAME";
	public static final String HOLDER_BASECERTIFICATEID = "HOLDER_BASECERTIFICATEID";
	public static final String HOLDER_BASECERTIFICATEID_SERIALNUMBER = "HOLDER_BASECERTIFICATEID_SERIALNUMBER";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN = "HOLDER_BASECERTIFICATEID_ISSUERDN";
	public static final String ISSUER = "ISSUER";
	/**
	 * Issuer labels follow the V2FORM branch only; both walks skip any other child of the ISSUER
	 * node.
	 */
	public static final String ISSUER_V2FORM = "ISSUER_V2FORM";
	public static final String ISSUER_V2FORM_ISSUERNAME = "ISSUER_V2FORM_ISSUERNAME";
	public static final String ISSUER_V2FORM_ISSUERNAME_DIRECTORYNAME = "ISSUER_V2FORM_ISSUERNAME_DIRECTORYNAME";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID = "ISSUER_V2FORM_BASECERTIFICATEID";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_SERIALNUMBER = "ISSUER_V2FORM_BASECERTIFICATEID_SERIALNUMBER";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN";
	/**
	 * DN component labels come in holder and issuer pairs. The DN helpers pick a member of each
	 * pair by their form-field argument, so a holder label never matches inside the issuer's DN,
	 * and an issuer label never matches inside the holder's.
	 */
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_CN = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_CN";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_CN = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_CN";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_O = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_O";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_O = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_O";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_LOCALITY = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_LOCALITY";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_LOCALITY = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_LOCALITY";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_STATE = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_STATE";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_STATE = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_STATE";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_COUNTRY = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_COUNTRY";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_COUNTRY = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_COUNTRY";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_EMAIL = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_EMAIL";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_EMAIL = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_EMAIL";
	/**
	 * OU1, OU2 and OU3 match ORGANIZATIONUNIT nodes whose getIndex() is 0, 1 and 2; no label
	 * reaches a unit with any other index.
	 */
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU1 = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU1";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU1 = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU1";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU2 = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU2";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU2 = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU2";
	public static final String HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU3 = "HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU3";
	public static final String ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU3 = "ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU3";
	public static final String SIGNATUREALGOID = "SIGNATUREALGOID";
	public static final String SIGNATUREALGPARAMS = "SIGNATUREALGPARAMS";
	public static final String EXTNOREVAVAIL = "EXTNOREVAVAIL";
	public static final String EXTNOREVAVAILVALUE = "EXTNOREVAVAILVALUE";
	/**
	 * Label for the node whose id is ATTRIBUTESDTO; because the id and the label differ, passing
	 * ATTRIBUTESDTO as a label matches nothing.
	 */
	public static final String ATTRIBUTES = "ATTRIBUTES";
	/**
	 * ATTRIBUTE, ATTRIBUTE_OID and ATTRIBUTE_VALUES may be used bare or followed by the masked
	 * attribute index. ATTRIBUTE_VALUE may be bare or followed by the masked attribute index and
	 * then the masked value index.
	 */
	public static final String ATTRIBUTE = "ATTRIBUTE";
	public static final String ATTRIBUTE_OID = "ATTRIBUTE_OID";
	public static final String ATTRIBUTE_VALUES = "ATTRIBUTE_VALUES";
	public static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
	/**
	 * The value is ATTRIBUTE_VALUEINHEX, and it is accepted only as is, with no index suffix. It
	 * therefore addresses the first VALUEINHEX node in a lookup and every such node in a
	 * replacement.
	 */
	public static final String ATTRIBUTE_VALUE_VALUEINHEX = "ATTRIBUTE_VALUEINHEX";
	public static final String NOTAFTERTIME = "NOTAFTERTIME";
	public static final String NOTBEFORETIME = "NOTBEFORETIME";
	public static final String PERIOD = "PERIOD";
	
	/**
	 * Same as the two-argument form with load set to true.
	 */
	public AttribCertificateTemplateHandler(X509AttribCertificateDto certificateDto) {
		super(certificateDto, true);
	}
	
	public AttribCertificateTemplateHandler(X509AttribCertificateDto certificateDto, boolean load) {
		super(certificateDto, load);
	}
	
	/**
	 * Passes the template's file name to the base handler along with the DTO.
	 */
	public AttribCertificateTemplateHandler(X509AttribCertificateDto certificateDto, String fileName) {
		super(certificateDto, fileName);
	}
	
	/**
	 * Same, with the template supplied as a stream; nothing in this class closes it.
	 */
	public AttribCertificateTemplateHandler(X509AttribCertificateDto certificateDto, InputStream stream) {
		super(certificateDto, stream);
	}
	
	/**
	 * Returns the first node whose path matches the label, taking list order at each level, or
	 * null when none matches. A group node is returned for its own label before its children are
	 * searched, and a group's whole subtree is searched before the next top-level field is tried.
	 * Ids match case-insensitively but labels match exactly, so a lowercase label such as
	 * holder_cn gives null.
	 */
	public CtxDatatype readFromTemplate(String label) {
		// Top-level fields from the base handler; an empty list makes the method return null.
		List<CtxDatatype> listOfCtxFields = getCtxFields();
		// Each top-level field is tested against every known id in turn; the ids differ, so at
		// most one test can succeed for a given field.
		for (CtxDatatype ctx : listOfCtxFields) {
			if (ctx.getId().equalsIgnoreCase(VERSION)) {
				if (label.equals(VERSION))
					return ctx;	
			}
			
			// SERIALNUMBER, like VERSION, is a leaf at this level and is returned only for its
			// exact label.
			if (ctx.getId().equalsIgnoreCase(SERIALNUMBER)) {
				if (label.equals(SERIALNUMBER))
					return ctx;	
			}
			
			// Within each holder child position, ENTITYNAME is checked before BASECERTIFICATEID,
			// and the walk descends only into nodes whose id matched.
			if (ctx.getId().equalsIgnoreCase(HOLDER)) {
				if (label.equals(HOLDER))
					return ctx;
				// Once the id matched, the group's nested handler is dereferenced directly. A
				// HOLDER node without one would fail here with a NullPointerException, even for a
				// label that belongs to another branch.
				CtxObjectHandler ctxObjectHandler = ctx.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForHolder = ctxObjectHandler.getCtxFields(); 
				for (CtxDatatype ctxForHolder : listOfCtxFieldsForHolder) {
					if (ctxForHolder.getId().equalsIgnoreCase(HOLDER_ENTITYNAME)) {
						if (label.equals(HOLDER_ENTITYNAME))
							return ctxForHolder;
						// The ENTITYNAME node is opened the same way as soon as its id matched,
						// whatever the label is.
						CtxObjectHandler ctxObjectHandlerEntity = ctxForHolder.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForEntity = ctxObjectHandlerEntity.getCtxFields(); 
						for (CtxDatatype ctxForEntity : listOfCtxFieldsForEntity) {
							// Under the entity name, only the literal DIRECTORYNAME id is
							// searched.
							if (ctxForEntity.getId().equalsIgnoreCase("DIRECTORYNAME")) {
								if (label.equals(HOLDER_ENTITYNAME_DIRECTORYNAME))
									return ctxForEntity;	
							}
						}
					}
					
					if (ctxForHolder.getId().equalsIgnoreCase("BASECERTIFICATEID")) {
						if (label.equals(HOLDER_BASECERTIFICATEID))
							return ctxForHolder;
						// Only SERIALNUMBER and ISSUERDN are recognised among the
						// BASECERTIFICATEID children; the walk passes over any other child id.
						CtxObjectHandler ctxObjectHandlerBaseCertID = ctxForHolder.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForBaseCertID = ctxObjectHandlerBaseCertID.getCtxFields(); 
						for (CtxDatatype ctxForBaseCertID : listOfCtxFieldsForBaseCertID) {
							// This serial shares the SERIALNUMBER id with the top-level field, but
							// only the prefixed label returns it, so a bare SERIALNUMBER label
							// never stops here.
							if (ctxForBaseCertID.getId().equalsIgnoreCase(SERIALNUMBER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_SERIALNUMBER))
									return ctxForBaseCertID;	
							}
							
							if (ctxForBaseCertID.getId().equalsIgnoreCase("ISSUERDN")) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN))
									return ctxForBaseCertID;
								// The DN helper resolves the components. A null result lets the
								// loop continue with later children instead of ending the search.
								CtxDatatype dn = readDNFromTemplate(ctxForBaseCertID, HOLDER, label);
								if (dn != null) 
									return dn;
							}
						}
					}
				}
			}
			
			// The issuer branch mirrors the holder branch one level deeper, through V2FORM, and
			// passes ISSUER to the DN helper so that the issuer label constants apply.
			if (ctx.getId().equalsIgnoreCase(AttribCertificateTemplateHandler.ISSUER)) {
				if (label.equals(AttribCertificateTemplateHandler.ISSUER))
					return ctx;
				CtxObjectHandler ctxObjectHandler = ctx.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForIssuer = ctxObjectHandler.getCtxFields(); 
				for (CtxDatatype ctxForIssuer : listOfCtxFieldsForIssuer) {
					if (ctxForIssuer.getId().equalsIgnoreCase("V2FORM")) {
						if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM))
							return ctxForIssuer;
						// V2FORM children are checked for ISSUERNAME before BASECERTIFICATEID at
						// each position.
						CtxObjectHandler ctxObjectHandlerForV2Form = ctxForIssuer.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForV2Form = ctxObjectHandlerForV2Form.getCtxFields(); 
						for (CtxDatatype ctxForV2Form : listOfCtxFieldsForV2Form) {
							if (ctxForV2Form.getId().equalsIgnoreCase("ISSUERNAME")) {
								if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_ISSUERNAME))
									return ctxForV2Form;
								CtxObjectHandler ctxObjectHandlerEntity = ctxForV2Form.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForEntity = ctxObjectHandlerEntity.getCtxFields(); 
								for (CtxDatatype ctxForEntity : listOfCtxFieldsForEntity) {
									if (ctxForEntity.getId().equalsIgnoreCase("DIRECTORYNAME")) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_ISSUERNAME_DIRECTORYNAME))
											return ctxForEntity;	
									}
								}
							}
							
							if (ctxForV2Form.getId().equalsIgnoreCase("BASECERTIFICATEID")) {
								if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID))
									return ctxForV2Form;
								CtxObjectHandler ctxObjectHandlerBaseCertID = ctxForV2Form.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForBaseCertID = ctxObjectHandlerBaseCertID.getCtxFields(); 
								for (CtxDatatype ctxForBaseCertID : listOfCtxFieldsForBaseCertID) {
									if (ctxForBaseCertID.getId().equalsIgnoreCase(SERIALNUMBER)) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID_SERIALNUMBER))
											return ctxForBaseCertID;	
									}
									
									if (ctxForBaseCertID.getId().equalsIgnoreCase("ISSUERDN")) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN))
											return ctxForBaseCertID;	
										CtxDatatype dn = readDNFromTemplate(ctxForBaseCertID, AttribCertificateTemplateHandler.ISSUER, label);
										if (dn != null) 
											return dn;
									}
								}
							}
						}
					}
				}
			}
			
			// The fields from here on have no children in this walk, so each matches only its own
			// label.
			if (ctx.getId().equalsIgnoreCase(SIGNATUREALGOID)) {
				if (label.equals(SIGNATUREALGOID))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(SIGNATUREALGPARAMS)) {
				if (label.equals(SIGNATUREALGPARAMS))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(EXTNOREVAVAIL)) {
				if (label.equals(EXTNOREVAVAIL))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(EXTNOREVAVAILVALUE)) {
				if (label.equals(EXTNOREVAVAILVALUE))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(NOTAFTERTIME)) {
				if (label.equals(NOTAFTERTIME))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(NOTBEFORETIME)) {
				if (label.equals(NOTBEFORETIME))
					return ctx;	
			}
			
			if (ctx.getId().equalsIgnoreCase(PERIOD)) {
				if (label.equals(PERIOD))
					return ctx;	
			}
			
			// The attributes group is found by the id ATTRIBUTESDTO but is returned for the label
			// ATTRIBUTES.
			if (ctx.getId().equalsIgnoreCase("ATTRIBUTESDTO")) {
				if (label.equals(ATTRIBUTES))
					return ctx;
				CtxObjectHandler ctxObjectHandler = ctx.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForAttributes = ctxObjectHandler.getCtxFields(); 
				for (CtxDatatype ctxForAttributes : listOfCtxFieldsForAttributes) {
					if (ctxForAttributes.getId().equalsIgnoreCase("ATTRIBUTEDTO")) {
						// Suffixed labels are built from the attribute's own getIndex(), not from
						// its position in the list.
						int index = ctxForAttributes.getIndex();
						String strIndex = String.valueOf(index);
						// Labels may carry the attribute index as a two-digit suffix
						String strToCompare = ATTRIBUTE + StringUtils.getMask(strIndex, "0", 2, (short) 0);
						// A bare ATTRIBUTE label returns the first attribute met. A suffixed label
						// returns only the attribute whose masked index matches.
						if (label.equals(ATTRIBUTE) || label.equals(strToCompare))
								return ctxForAttributes;
						CtxObjectHandler ctxObjectHandlerForAttribute = ctxForAttributes.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForAttribute = ctxObjectHandlerForAttribute.getCtxFields(); 
						for (CtxDatatype ctxForAttribute : listOfCtxFieldsForAttribute) {
							if (ctxForAttribute.getId().equalsIgnoreCase("TYPEID")) {
								// TYPEID is reached by ATTRIBUTE_OID, either bare or with the
								// enclosing attribute's suffix.
								if (label.equals(ATTRIBUTE_OID) || label.equals(ATTRIBUTE_OID + StringUtils.getMask(strIndex, "0", 2, (short) 0))) {
									return ctxForAttribute;	
								}
							}
							
							if (ctxForAttribute.getId().equalsIgnoreCase("VALUES")) {
								if (label.equals(ATTRIBUTE_VALUES) || label.equals(ATTRIBUTE_VALUES + StringUtils.getMask(strIndex, "0", 2, (short) 0))) {
									return ctxForAttribute;
								}
								// The walk builds a label for every child of VALUES, but only
								// VALUEDTO children are matched or descended into.
								CtxObjectHandler ctxObjectHandlerValues = ctxForAttribute.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForValues = ctxObjectHandlerValues.getCtxFields(); 
								for (CtxDatatype ctxForValues : listOfCtxFieldsForValues) {
									int indexForValues = ctxForValues.getIndex();
									String strIndexForValues = String.valueOf(indexForValues);
									// Value labels carry two suffixes, the parent attribute's
									// masked index followed by this value's masked index, so one
									// string picks out a single value across all attributes.
									String strToCompareForValues = ATTRIBUTE_VALUE + StringUtils.getMask(strIndex, "0", 2, (short) 0) + StringUtils.getMask(strIndexForValues, "0", 2, (short) 0);
									
									if (ctxForValues.getId().equalsIgnoreCase("VALUEDTO")) {
										if (label.equals(ATTRIBUTE_VALUE) || label.equals(strToCompareForValues)) {
												return ctxForValues;
										}
										CtxObjectHandler ctxObjectHandlerValue = ctxForValues.getNested(); 
										List<CtxDatatype> listOfCtxFieldsForValue = ctxObjectHandlerValue.getCtxFields(); 
										for (CtxDatatype ctxForValue : listOfCtxFieldsForValue) {
											// The child matches by the id VALUEINHEX, or by an id
											// equal to the two-suffix value label. In both cases
											// the caller's label must be the bare
											// ATTRIBUTE_VALUE_VALUEINHEX, so the first such node
											// in walk order is returned.
											if ((ctxForValue.getId().equalsIgnoreCase("VALUEINHEX") || ctxForValue.getId().equalsIgnoreCase(strToCompareForValues)) && label.equals(ATTRIBUTE_VALUE_VALUEINHEX)) {
												return ctxForValue;	
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Null is also the result for a valid label whose node is absent from the tree, so callers
		// cannot tell an unknown label from a missing field.
		return null;
	}
	
	/**
	 * Searches the children of an ISSUERDN node for the DN component that the label names, and
	 * returns it or null. A formFieldName equal to HOLDER selects the holder constants; any other
	 * value, ISSUER included, selects the issuer constants. Example: formFieldName ISSUER with
	 * label ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_COUNTRY returns the child with id
	 * COUNTRY, while the same label with HOLDER returns null.
	 */
	private CtxDatatype readDNFromTemplate(CtxDatatype ctx, String formFieldName, String label) {
		CtxObjectHandler ctxObjectHandlerDN = ctx.getNested(); 
		List<CtxDatatype> listOfCtxFieldsForDN = ctxObjectHandlerDN.getCtxFields(); 
		for (CtxDatatype ctxForDN : listOfCtxFieldsForDN) {
			if (ctxForDN.getId().equalsIgnoreCase("CN")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_CN))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_CN))
						return ctxForDN;	
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("ORGANIZATION")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_O))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_O))
						return ctxForDN;	
				}
			}
			
			// Organization units sit one level lower, in their own group, so this case goes
			// through readDNOUsFromTemplate; a null from it keeps the scan going over the other DN
			// children.
			if (ctxForDN.getId().equalsIgnoreCase("ORGANIZATIONUNITSDTO")) {
				CtxDatatype ous = readDNOUsFromTemplate(ctxForDN, formFieldName, label);
				if (ous != null) 
					return ous;
				
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("LOCALITY")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_LOCALITY))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_LOCALITY))
						return ctxForDN;	
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("STATE")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_STATE))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_STATE))
						return ctxForDN;	
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("COUNTRY")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_COUNTRY))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_COUNTRY))
						return ctxForDN;	
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("EMAIL")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_EMAIL))
						return ctxForDN;	
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_EMAIL))
						return ctxForDN;	
				}
			}
		}
		return null;
	}
	
	/**
	 * Walks ORGANIZATIONUNITSDTO, then each ORGANIZATIONUNITDTO, down to the ORGANIZATIONUNIT
	 * nodes, and maps their getIndex() values 0, 1 and 2 to the OU1, OU2 and OU3 labels. Example:
	 * a unit with index 1 is returned for HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU2 when
	 * formFieldName is HOLDER. A unit's place in the list plays no part, and units with other
	 * indices are never returned.
	 */
	private CtxDatatype readDNOUsFromTemplate(CtxDatatype ctx, String formFieldName, String label) {
		CtxObjectHandler ctxObjectHandlerDNOUDto = ctx.getNested(); 
		List<CtxDatatype> listOfCtxFieldsForDNOUDto = ctxObjectHandlerDNOUDto.getCtxFields(); 
		for (CtxDatatype ctxForOUDto : listOfCtxFieldsForDNOUDto) {
			if (ctxForOUDto.getId().equalsIgnoreCase("ORGANIZATIONUNITDTO")) {
				CtxObjectHandler ctxObjectHandlerDNOU = ctxForOUDto.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForDNOU = ctxObjectHandlerDNOU.getCtxFields(); 
				for (CtxDatatype ctxForDNOU : listOfCtxFieldsForDNOU) {
					if (ctxForDNOU.getId().equalsIgnoreCase("ORGANIZATIONUNIT")) {
						if (ctxForDNOU.getIndex() == 0) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU1))
									return ctxForDNOU;	
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU1))
									return ctxForDNOU;	
							}
						}
						
						if (ctxForDNOU.getIndex() == 1) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU2))
									return ctxForDNOU;	
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU2))
									return ctxForDNOU;	
							}
						}
						
						if (ctxForDNOU.getIndex() == 2) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU3))
									return ctxForDNOU;	
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU3))
									return ctxForDNOU;	
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Walks the same paths as readFromTemplate and writes ctxFrom into the parent-list slot of
	 * every node whose path matches the label. Unlike the lookup, it does not stop at the first
	 * match. A bare ATTRIBUTE, ATTRIBUTE_OID, ATTRIBUTE_VALUES, ATTRIBUTE_VALUE or
	 * ATTRIBUTE_VALUE_VALUEINHEX label replaces the matching node in every attribute or value,
	 * leaving the same ctxFrom instance in each slot. A label that matches nothing leaves the tree
	 * as it was.
	 */
	public void convertToTemplate(CtxDatatype ctxFrom, String label) {
		List<CtxDatatype> listOfCtxFields = getCtxFields();
		// Index loops are used instead of for-each so that set(i, ...) can write into the slot
		// being visited.
		for (int i = 0; i < listOfCtxFields.size(); i++) {
			CtxDatatype ctxDatatype = listOfCtxFields.get(i);
			if (ctxDatatype.getId().equalsIgnoreCase(VERSION)) {
				if (label.equals(VERSION)) {
					// The local variable switches to the replacement, so the later id checks and
					// any descent in this pass see the new node.
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(SERIALNUMBER)) {
				if (label.equals(SERIALNUMBER)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);
				}
			}
			
			// If the HOLDER node itself was just replaced, the descent below runs over ctxFrom's
			// nested fields, so a replacement for a group node needs a nested handler.
			if (ctxDatatype.getId().equalsIgnoreCase(HOLDER)) {
				if (label.equals(HOLDER)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);
				}
				CtxObjectHandler ctxObjectHandler = ctxDatatype.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForHolder = ctxObjectHandler.getCtxFields(); 
				for (int j = 0; j < listOfCtxFieldsForHolder.size(); j++) {
					CtxDatatype ctxForHolder = listOfCtxFieldsForHolder.get(j);
					if (ctxForHolder.getId().equalsIgnoreCase(HOLDER_ENTITYNAME)) {
						if (label.equals(HOLDER_ENTITYNAME)) {
							ctxForHolder = ctxFrom;
							// The slot is reached again from the root by positions i and j, so the
							// write lands in the current holder node even if that node was swapped
							// for ctxFrom just above.
							getCtxFields().get(i).getNested().getCtxFields().set(j, ctxFrom);	
						}
						CtxObjectHandler ctxObjectHandlerEntity = ctxForHolder.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForEntity = ctxObjectHandlerEntity.getCtxFields(); 
						for (int k = 0; k < listOfCtxFieldsForEntity.size(); k++) {
							CtxDatatype ctxForEntity = listOfCtxFieldsForEntity.get(k);
							if (ctxForEntity.getId().equalsIgnoreCase("DIRECTORYNAME")) {
								if (label.equals(HOLDER_ENTITYNAME_DIRECTORYNAME)) {
									ctxForEntity = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);	
								}
							}
						}
					}
					
					if (ctxForHolder.getId().equalsIgnoreCase("BASECERTIFICATEID")) {
						if (label.equals(HOLDER_BASECERTIFICATEID)) {
							ctxForHolder = ctxFrom;
							getCtxFields().get(i).getNested().getCtxFields().set(j, ctxFrom);
						}
						CtxObjectHandler ctxObjectHandlerBaseCertID = ctxForHolder.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForBaseCertID = ctxObjectHandlerBaseCertID.getCtxFields(); 
						for (int k = 0; k < listOfCtxFieldsForBaseCertID.size(); k++) {
							CtxDatatype ctxForBaseCertID = listOfCtxFieldsForBaseCertID.get(k);
							if (ctxForBaseCertID.getId().equalsIgnoreCase(SERIALNUMBER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_SERIALNUMBER)) {
									ctxForBaseCertID = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);	
								}
							}
							
							if (ctxForBaseCertID.getId().equalsIgnoreCase("ISSUERDN")) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN)) {
									ctxForBaseCertID = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);	
								} else {
									// ISSUERDN is either replaced whole or, for any other label,
									// handed to the DN helper; the else branch keeps a freshly
									// inserted ctxFrom from being searched for components.
									convertDNToTemplate(ctxForBaseCertID, HOLDER, ctxFrom, label);
								}
							}
						}
					}
				}
			}
			
			// The issuer branch repeats the holder logic one level deeper through V2FORM, so each
			// replacement path adds one more getNested().getCtxFields() hop from the root.
			if (ctxDatatype.getId().equalsIgnoreCase(AttribCertificateTemplateHandler.ISSUER)) {
				if (label.equals(AttribCertificateTemplateHandler.ISSUER)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);
				}
				CtxObjectHandler ctxObjectHandler = ctxDatatype.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForIssuer = ctxObjectHandler.getCtxFields(); 
				for (int j = 0; j < listOfCtxFieldsForIssuer.size(); j++) {
					CtxDatatype ctxForIssuer = listOfCtxFieldsForIssuer.get(j);
					if (ctxForIssuer.getId().equalsIgnoreCase("V2FORM")) {
						if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM)) {
							ctxForIssuer = ctxFrom;
							getCtxFields().get(i).getNested().getCtxFields().set(j, ctxFrom);
						}
						CtxObjectHandler ctxObjectHandlerForV2Form = ctxForIssuer.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForV2Form = ctxObjectHandlerForV2Form.getCtxFields(); 
						for (int k = 0; k < listOfCtxFieldsForV2Form.size(); k++) {
							CtxDatatype ctxForV2Form = listOfCtxFieldsForV2Form.get(k);
							if (ctxForV2Form.getId().equalsIgnoreCase("ISSUERNAME")) {
								if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_ISSUERNAME)) {
									ctxForV2Form = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);	
								}
								CtxObjectHandler ctxObjectHandlerEntity = ctxForV2Form.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForEntity = ctxObjectHandlerEntity.getCtxFields(); 
								for (int l = 0; l < listOfCtxFieldsForEntity.size(); l++) {
									CtxDatatype ctxForEntity = listOfCtxFieldsForEntity.get(l);
									if (ctxForEntity.getId().equalsIgnoreCase("DIRECTORYNAME")) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_ISSUERNAME_DIRECTORYNAME)) {
											ctxForEntity = ctxFrom;
											getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().get(k).getNested().getCtxFields().set(l, ctxFrom);	
										}
									}
								}
							}
							
							if (ctxForV2Form.getId().equalsIgnoreCase("BASECERTIFICATEID")) {
								if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID)) {
									ctxForV2Form = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);
								}
								CtxObjectHandler ctxObjectHandlerBaseCertID = ctxForV2Form.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForBaseCertID = ctxObjectHandlerBaseCertID.getCtxFields(); 
								for (int l = 0; l < listOfCtxFieldsForBaseCertID.size(); l++) {
									CtxDatatype ctxForBaseCertID = listOfCtxFieldsForBaseCertID.get(l);
									if (ctxForBaseCertID.getId().equalsIgnoreCase(SERIALNUMBER)) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID_SERIALNUMBER)) {
											ctxForBaseCertID = ctxFrom;
											getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().get(k).getNested().getCtxFields().set(l, ctxFrom);	
										}
									}
									
									if (ctxForBaseCertID.getId().equalsIgnoreCase("ISSUERDN")) {
										if (label.equals(AttribCertificateTemplateHandler.ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN)) {
											ctxForBaseCertID = ctxFrom;
											getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().get(k).getNested().getCtxFields().set(l, ctxFrom);	
										} else {
											// The helper writes through the ISSUERDN node's own
											// nested handler, so this level needs no separate
											// write-back.
											convertDNToTemplate(ctxForBaseCertID, AttribCertificateTemplateHandler.ISSUER, ctxFrom, label);
										}
									}
								}
							}
						}
					}
				}
			}
			
			// Leaf fields are swapped at their top-level slot and never descended into.
			if (ctxDatatype.getId().equalsIgnoreCase(SIGNATUREALGOID)) {
				if (label.equals(SIGNATUREALGOID)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(SIGNATUREALGPARAMS)) {
				if (label.equals(SIGNATUREALGPARAMS)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(EXTNOREVAVAIL)) {
				if (label.equals(EXTNOREVAVAIL)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(EXTNOREVAVAILVALUE)) {
				if (label.equals(EXTNOREVAVAILVALUE)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(NOTAFTERTIME)) {
				if (label.equals(NOTAFTERTIME)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(NOTBEFORETIME)) {
				if (label.equals(NOTBEFORETIME)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			if (ctxDatatype.getId().equalsIgnoreCase(PERIOD)) {
				if (label.equals(PERIOD)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
			}
			
			// As in the lookup, the label ATTRIBUTES replaces the node with id ATTRIBUTESDTO.
			if (ctxDatatype.getId().equalsIgnoreCase("ATTRIBUTESDTO")) {
				if (label.equals(ATTRIBUTES)) {
					ctxDatatype = ctxFrom;
					getCtxFields().set(i, ctxFrom);	
				}
				CtxObjectHandler ctxObjectHandler = ctxDatatype.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForAttributes = ctxObjectHandler.getCtxFields(); 
				for (int j = 0; j < listOfCtxFieldsForAttributes.size(); j++) {
					CtxDatatype ctxForAttributes = listOfCtxFieldsForAttributes.get(j);
					if (ctxForAttributes.getId().equalsIgnoreCase("ATTRIBUTEDTO")) {
						// The index is read before any swap below, so the suffixes used for the
						// children of a replaced attribute come from the original node, not from
						// ctxFrom.
						int index = ctxForAttributes.getIndex();
						String strIndex = String.valueOf(index);
						String strToCompare = ATTRIBUTE + StringUtils.getMask(strIndex, "0", 2, (short) 0);
						// A bare ATTRIBUTE label is true for every ATTRIBUTEDTO, so all of them
						// are replaced by the same instance.
						if (label.equals(ATTRIBUTE) || label.equals(strToCompare)) {
							ctxForAttributes = ctxFrom;
							getCtxFields().get(i).getNested().getCtxFields().set(j, ctxFrom);
						}
						CtxObjectHandler ctxObjectHandlerForAttribute = ctxForAttributes.getNested(); 
						List<CtxDatatype> listOfCtxFieldsForAttribute = ctxObjectHandlerForAttribute.getCtxFields(); 
						for (int k = 0; k < listOfCtxFieldsForAttribute.size(); k++) {
							CtxDatatype ctxForAttribute = listOfCtxFieldsForAttribute.get(k);
							if (ctxForAttribute.getId().equalsIgnoreCase("TYPEID")) {
								if (label.equals(ATTRIBUTE_OID) || label.equals(ATTRIBUTE_OID + StringUtils.getMask(strIndex, "0", 2, (short) 0))) {
									ctxForAttribute = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);	
								}
							}
							
							if (ctxForAttribute.getId().equalsIgnoreCase("VALUES")) {
								// A bare ATTRIBUTE_VALUES label replaces the VALUES node of every
								// attribute.
								if (label.equals(ATTRIBUTE_VALUES) || label.equals(ATTRIBUTE_VALUES + StringUtils.getMask(strIndex, "0", 2, (short) 0))) {
									ctxForAttribute = ctxFrom;
									getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().set(k, ctxFrom);
								}
								CtxObjectHandler ctxObjectHandlerValues = ctxForAttribute.getNested(); 
								List<CtxDatatype> listOfCtxFieldsForValues = ctxObjectHandlerValues.getCtxFields(); 
								for (int l = 0; l < listOfCtxFieldsForValues.size(); l++) {
									CtxDatatype ctxForValues = listOfCtxFieldsForValues.get(l);
									int indexForValues = ctxForValues.getIndex();
									String strIndexForValues = String.valueOf(indexForValues);
									// Built from the value node before it may be replaced, pairing
									// the attribute's masked index with this value's masked index.
									String strToCompareForValues = ATTRIBUTE_VALUE + StringUtils.getMask(strIndex, "0", 2, (short) 0) + StringUtils.getMask(strIndexForValues, "0", 2, (short) 0);
									if (ctxForValues.getId().equalsIgnoreCase("VALUEDTO")) {
										if (label.equals(ATTRIBUTE_VALUE) || label.equals(strToCompareForValues)) {
											ctxForValues = ctxFrom;
											getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().get(k).getNested().getCtxFields().set(l, ctxFrom);
										}
										CtxObjectHandler ctxObjectHandlerValue = ctxForValues.getNested(); 
										List<CtxDatatype> listOfCtxFieldsForValue = ctxObjectHandlerValue.getCtxFields(); 
										for (int m = 0; m < listOfCtxFieldsForValue.size(); m++) {
											CtxDatatype ctxForValue = listOfCtxFieldsForValue.get(m);
											// The label test is the bare
											// ATTRIBUTE_VALUE_VALUEINHEX, so one call replaces
											// every VALUEINHEX node in every value of every
											// attribute.
											if ((ctxForValue.getId().equalsIgnoreCase("VALUEINHEX") || ctxForValue.getId().equalsIgnoreCase(strToCompareForValues)) && label.equals(ATTRIBUTE_VALUE_VALUEINHEX)) {
												ctxForValue = ctxFrom;
												getCtxFields().get(i).getNested().getCtxFields().get(j).getNested().getCtxFields().get(k).getNested().getCtxFields().get(l).getNested().getCtxFields().set(m, ctxFrom);	
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Replaces each DN component whose label matches, inside the nested list of an ISSUERDN node,
	 * choosing holder or issuer constants by formFieldName as readDNFromTemplate does. Writes go
	 * through the node's own nested handler, so the change is visible wherever that ISSUERDN node
	 * is referenced. After a swap the local variable holds the replacement, so the id checks that
	 * follow in the same iteration test ctxFrom's id.
	 */
	private void convertDNToTemplate(CtxDatatype ctx, String formFieldName, CtxDatatype ctxFrom, String label) {
		CtxObjectHandler ctxObjectHandlerDN = ctx.getNested(); 
		List<CtxDatatype> listOfCtxFieldsForDN = ctxObjectHandlerDN.getCtxFields(); 
		for (int i = 0; i < listOfCtxFieldsForDN.size(); i++) {
			CtxDatatype ctxForDN = listOfCtxFieldsForDN.get(i);
			// Each component case follows one pattern: the component id chooses the case,
			// formFieldName chooses the constant, and a match writes ctxFrom at position i.
			if (ctxForDN.getId().equalsIgnoreCase("CN")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_CN)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_CN)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("ORGANIZATION")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_O)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_O)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
			
			// The helper edits the OU group in place, and the group is then stored back in its own
			// slot i.
			if (ctxForDN.getId().equalsIgnoreCase("ORGANIZATIONUNITSDTO")) {
				convertDNOUsToTemplate(ctxForDN, formFieldName, ctxFrom, label);
				ctxObjectHandlerDN.getCtxFields().set(i, ctxForDN);
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("LOCALITY")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_LOCALITY)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_LOCALITY)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("STATE")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_STATE)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_STATE)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("COUNTRY")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_COUNTRY)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_COUNTRY)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
			
			if (ctxForDN.getId().equalsIgnoreCase("EMAIL")) {
				if (formFieldName.equals(HOLDER)) {
					if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_EMAIL)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				} else {
					if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_EMAIL)) {
						ctxForDN = ctxFrom;
						ctxObjectHandlerDN.getCtxFields().set(i, ctxFrom);
					}
				}
			}
		}
	}
	
	/**
	 * Replaces each ORGANIZATIONUNIT whose getIndex() of 0, 1 or 2 matches the OU1, OU2 or OU3
	 * label, then stores the enclosing ORGANIZATIONUNITDTO back at position i of the group. The
	 * index tests after a swap read ctxFrom's index, but the label equals at most one OU constant,
	 * so each unit slot is written at most once. Example: with formFieldName ISSUER and the
	 * ISSUER_OU3 label, only units with index 2 are swapped.
	 */
	private void convertDNOUsToTemplate(CtxDatatype ctx, String formFieldName, CtxDatatype ctxFrom, String label) {
		CtxObjectHandler ctxObjectHandlerDNOUDto = ctx.getNested(); 
		List<CtxDatatype> listOfCtxFieldsForDNOUDto = ctxObjectHandlerDNOUDto.getCtxFields(); 
		for (int i = 0; i < listOfCtxFieldsForDNOUDto.size(); i++) {
			CtxDatatype ctxForOUDto = listOfCtxFieldsForDNOUDto.get(i);
			if (ctxForOUDto.getId().equalsIgnoreCase("ORGANIZATIONUNITDTO")) {
				CtxObjectHandler ctxObjectHandlerDNOU = ctxForOUDto.getNested(); 
				List<CtxDatatype> listOfCtxFieldsForDNOU = ctxObjectHandlerDNOU.getCtxFields();
				for (int j = 0; j < listOfCtxFieldsForDNOU.size(); j++) {
					CtxDatatype ctxForDNOU = listOfCtxFieldsForDNOU.get(j);
					if (ctxForDNOU.getId().equalsIgnoreCase("ORGANIZATIONUNIT")) {
						if (ctxForDNOU.getIndex() == 0) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU1)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									// After its child changes, the unit group is stored back at
									// position i of the ORGANIZATIONUNITSDTO list.
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU1)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							}
						}
						
						if (ctxForDNOU.getIndex() == 1) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU2)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU2)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							}
						}
						
						if (ctxForDNOU.getIndex() == 2) {
							if (formFieldName.equals(HOLDER)) {
								if (label.equals(HOLDER_BASECERTIFICATEID_ISSUERDN_HOLDER_OU3)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							} else {
								if (label.equals(ISSUER_V2FORM_BASECERTIFICATEID_ISSUERDN_ISSUER_OU3)) {
									ctxForDNOU = ctxFrom;
									ctxObjectHandlerDNOU.getCtxFields().set(j, ctxFrom);
									ctx.getNested().getCtxFields().set(i, ctxForOUDto);
								}
							}
						}
					}
				}
			}
		}
	}
}
