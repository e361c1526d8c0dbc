/*
 * Reads and writes IANAOID records as CSV lines in a file, using the file-backed recordset support
 * of POFRecordset. The constructor links one CSVFormat to both the record buffer and the
 * FileHandler, so each line read or written passes through that shared format object. selectAll
 * loads every line into the oIANAOIDs collection. select only opens the file, and next then reads
 * one record at a time into oIANAOID, so select must be called before next. Both insert variants
 * serialize records into the buffer before the base class writes it, and selectById searches only
 * the in-memory collection.
 */
package com.cs.asn1.pof;

import com.cs.asn1.collection.IANAOIDs;
import com.cs.asn1.entity.IANAOID;
import com.cs.persistence.pof.POFRecordset;
import com.cs.util.encode.CSVFormat;
import com.cs.util.error.IErrorList;
import com.cs.util.file.FileBufferByRecord;
import com.cs.util.file.FileHandler;

public class POFIANAOIDs 
        extends POFRecordset 
{
    public IANAOID oIANAOID = null;
    public IANAOIDs oIANAOIDs = new IANAOIDs();
    protected CSVFormat oFormat = null;
    protected FileBufferByRecord oFileBufferByRecord = null;
    
    public POFIANAOIDs()
    {
        oFormat = new CSVFormat();
        oFileBufferByRecord = new FileBufferByRecord(oFormat);
        oFileFormat = new FileHandler();
        oFileFormat.setFileName(file_name);
        oFileFormat.setBuffer(oFileBufferByRecord);
        
        super.buildFileNameWithId("IANAOIDs");
    }
    
    @Override
    public boolean selectAll() {
        if(oFileFormat.open())
        {
            // readLine leaves the parsed line in oFormat because the buffer was built around that
            // same object, so each new record copies its fields from it before the next line
            // overwrites it.
            while(oFileFormat.readLine())
            {
                
                IANAOID oRecord = new IANAOID();
                oRecord.set(oFormat);
                oIANAOIDs.add(oRecord);
            }
            is_selected = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean select(IErrorList io_oErrorList) {
        if(oFileFormat.open())
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean next(IErrorList io_oErrorList) {
        if(oFileFormat.readLine())
        {
            oIANAOID = new IANAOID();
            oIANAOID.set(oFormat);
            return true;
        }
        return false;
    }

    @Override
    public boolean insert(IErrorList io_oErrorList) {
        // The buffer is cleared first so the output holds exactly one CSV line per collection
        // entry, in collection order, with nothing left from an earlier write.
        oFileBufferByRecord.clear();
        for(int i=0;i<oIANAOIDs.size();i++)
        {
            IANAOID l_oIANAOID = (IANAOID)oIANAOIDs.get(i);
            oFormat.clear();
            l_oIANAOID.get(oFormat);
            oFileBufferByRecord.addLine(oFormat.get().getBytes());
        }
        return super.insert(io_oErrorList);
    }

    @Override
    public boolean insert(Object o, IErrorList io_oErrorList) {
        oIANAOID = (IANAOID)o;
        oFormat.clear();
        oIANAOID.get(oFormat);
        // A single-record insert replaces the buffer with one line built from the given object,
        // which also becomes the current oIANAOID.
        oFileBufferByRecord.clear();
        oFileBufferByRecord.upateLine(oFormat.get().getBytes());
        return super.insert(o, io_oErrorList);
    }

    @Override
    public boolean update(IErrorList io_oErrorList) {
        // Writes whatever record is current, set last by next, insert(Object) or selectById, so
        // one of those must run before update.
        IANAOID l_oIANAOID = oIANAOID;
        oFormat.clear();
        l_oIANAOID.get(oFormat);
        oFileBufferByRecord.clear();
        oFileBufferByRecord.upateLine(oFormat.get().getBytes());
        return super.update(io_oErrorList);
    }

    @Override
    public boolean selectById(Object in) {
        // oIANAOID is replaced by a fresh record even when findByOid finds no match, so a failed
        // lookup still discards the previous current record; only records already in oIANAOIDs,
        // for example after selectAll, can be found.
        oIANAOID = new IANAOID();
        if(oIANAOIDs.findByOid((String)in, oIANAOID))
            return true;
        return false;
    }
}
