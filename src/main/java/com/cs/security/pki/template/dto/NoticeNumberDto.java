/*
 * Holds one integer notice number under the tag "NoticeNumber"; CollOfNoticeNumberDto stores items
 * of this type. set and get move the number through the EncodedFormat with the inherited helpers,
 * and load and save hand the object to the POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class NoticeNumberDto extends PersistenceObject{
    /**
     * The field is public as well as having accessors, so it can change without going through the
     * setters; it defaults to 0.
     */
    public int noticeNumber = 0;

    public NoticeNumberDto() {
        super("NoticeNumber");
    }

    public int getNoticeNumber() {
        return noticeNumber ;
    }

    public void setNoticeNumber(int noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public void setNoticeNumber(String noticeNumber){
       // Null or empty input leaves the current value in place, text such as "12" sets 12, and
       // non-numeric text makes Integer.parseInt throw NumberFormatException.
       if(noticeNumber!=null && !noticeNumber.isEmpty()){
               this.noticeNumber = Integer.parseInt(noticeNumber);
           }
    }
    
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.noticeNumber = ((NoticeNumberDto)in_copy).noticeNumber;
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("NoticeNumber:\n");
        tmp.append(noticeNumber);
        tmp.append("\n");
        return tmp.toString();
    }
}
