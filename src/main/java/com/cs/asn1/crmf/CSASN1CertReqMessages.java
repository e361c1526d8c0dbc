/*
 * Holds a SEQUENCE OF CertReqMsg as a list of items. makeContents adds each item in list order.
 * decodeContents clears the list and keeps decoding new items, appending each one, until pos
 * reaches value.size(). add wraps a message in a new item, and get(int) unwraps one and names it
 * "certreqmsg". get with an EncodedFormat sets the title and hands the whole object to save; set
 * only sets the title.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* CertReqMessages ::= SEQUENCE OF CertReqMsg
*
* In order to express a request for a    certificate to be  issued
* for some  PKIX user, the   user must   supply the   information
* specified in the CertRequest syntax.
*/
public class CSASN1CertReqMessages extends CSASN1SequenceOf {
        
        /**
         * The copy constructor and copy assign this list by reference, so adds and clears through
         * either object show in both.
         */
        @TagName
	public List<CSASN1Item<CSASN1CertReqMsg>> certreqmsg = new ArrayList<CSASN1Item<CSASN1CertReqMsg>>();

        public CSASN1CertReqMessages() {
            super();
            this.nameOfIdentifier = "CertReqMessages";
        }
        
        public CSASN1CertReqMessages(CSASN1CertReqMessages in_copy) {
            super(in_copy);
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertReqMessages()");
            
            try {
                nameOfIdentifier = "CertReqMessages";
                this.certreqmsg = in_copy.certreqmsg;  

            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
            }
        }

        public void copy(CSASN1CertReqMessages in_copy) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
            
            super.copy(in_copy);
            this.certreqmsg = in_copy.certreqmsg;  
        }

        /**
         * Contents to store in ASN1 form the value of the
         * object.
         *
         * @return true
         * @throws com.cs.asn1.CSASN1Exception
         */
        @Override
        public boolean makeContents(byte in_er) throws CSASN1Exception {

            // Every item is added whatever addToContents returns, and the method returns true. An
            // empty list adds nothing and still returns true.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
            try {
                Iterator<CSASN1Item<CSASN1CertReqMsg>> cit = this.certreqmsg.iterator();

                while (cit.hasNext()) {
                    CSASN1Item<CSASN1CertReqMsg> l_tmp = cit.next();
                    
                    addToContents(l_tmp, in_er);

                }

            } catch (CSASN1Exception ex) {
                throw ex;
            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
                throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
            }

            return true;

        }

        @Override
        public boolean decodeContents(byte in_er) throws CSASN1Exception {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

            try {
                // Empty contents return false before the clear, so the existing list is kept.
                if (this.contents.size() <= 0) {
                    return false;
                }

                // Clearing first makes decoding replace the list rather than add to it.
                this.certreqmsg.clear();
                // Each new item has the same type, 0 and strNull arguments as one built by add.
                // The loop ends only once decodeFromContents has moved pos up to value.size().
                while (pos < value.size()) {
                    CSASN1Item<CSASN1CertReqMsg> l_tmp = new CSASN1Item<CSASN1CertReqMsg>(CSASN1CertReqMsg.class, 0, CSASN1Item.strNull);
                    decodeFromContents(l_tmp, in_er);
                    this.certreqmsg.add(l_tmp);
                }
            } catch (CSASN1Exception ex) {
                throw ex;
            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
                throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
            }

            return true;
        }

        @Override
        public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
            
            try {
                io_oEncoded.setTitle(getNameOfIdentifier());
                // No per-item get is done; the whole object goes to save with the given mechanism.
                save(oMech);

            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
            }
        }

        @Override
        public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
            
            try {
                io_oEncoded.setTitle(getNameOfIdentifier());
            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
            }
        }

        /**
         * Wraps the message in a new item with the same 0 and strNull arguments that decoding
         * uses. Returns the list's add result, or false after logging any exception.
         */
        public boolean add(CSASN1CertReqMsg in_item) {

            Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
            try {
                CSASN1Item<CSASN1CertReqMsg> l_tmp = new CSASN1Item<CSASN1CertReqMsg>(in_item, 0, CSASN1Item.strNull);
                return this.certreqmsg.add(l_tmp);
            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            }

            return false;
         }

        /**
         * A non-CertReqMsg argument makes the cast throw; the exception is caught and logged, and
         * false is returned.
         */
        @Override
        public boolean add(Object in_item) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
            
            try {
                return this.add((CSASN1CertReqMsg) in_item);
            } catch (Exception ex) {
                Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            }
            return false;
        }

        @Override
        public Class getCollectionsClass() {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
            
            return CSASN1CertReqMsg.class;
        }

        /**
         * An index outside 0 to size()-1 throws from the list, uncaught. The name "certreqmsg" is
         * set on the object that getASN1Type returns before it is handed back.
         */
        @Override
        public Object get(int index) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
            
            CSASN1CertReqMsg l_tmp = this.certreqmsg.get(index).getASN1Type();
            l_tmp.setName("certreqmsg");
            return l_tmp;

        }

        /**
         * Counts wrapped items, which equals the number of messages added or decoded.
         */
        @Override
        public int size() {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
            
            return this.certreqmsg.size();

        }
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
}
