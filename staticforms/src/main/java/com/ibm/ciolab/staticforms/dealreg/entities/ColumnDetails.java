/*
 * Describes one column of a grid as a persistable GridCapableEntity. It holds the column's own
 * key, the grid id it sits in, its column id, display name, bound field name and width. The int
 * ids default to 0 under the empty constructor, while the name, field name and width start null.
 * HashCode uses colPk alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class ColumnDetails extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger( ColumnDetails.class ); 
    
    /**
     * Int keys never hold null; an unset colPk, gridId or colId reads as 0.
     */
    private int colPk;

    private int gridId;

    private int colId;
    
    private java.lang.String colName;
    
    private java.lang.String fieldName;
    
    /**
     * Kept as a Double object, so a width may be absent (null), unlike the int ids.
     */
    private java.lang.Double colWidth;
    
    /**
     * The ids come first as ints, then names and width, with the persistent flag passed to the
     * inherited setPersistent.
     */
    public ColumnDetails(int colPk
                    , int gridId
                    , int colId
        			, java.lang.String colName
        			, java.lang.String fieldName
        			, java.lang.Double colWidth
        			, boolean persistent
                        ) {
        this.colPk = colPk;
        this.gridId = gridId;
        this.colId = colId;
        this.colName = colName;
    	this.fieldName = fieldName;
        this.colWidth = colWidth;
        setPersistent(persistent);
    }
    
    /**
     * The int fields start at 0 and the object fields at null until the setters run.
     */
    public ColumnDetails() {}

    public int getColPk() {
        return colPk;
    }
    
    public void setColPk(int colPk) {
        this.colPk = colPk;
    }
    
    public int getGridId() {
        return gridId;
    }
    
    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getColId() {
        return colId;
    }
    
    public void setColId(int colId) {
        this.colId = colId;
    }

    public java.lang.String getColName() {
        return colName;
    }
    
    public void setColName(java.lang.String colName) {
        this.colName = colName;
    }

    public java.lang.String getFieldName() {
        return fieldName;
    }
    
    public void setFieldName(java.lang.String fieldName) {
        this.fieldName = fieldName;
    }
    
    public java.lang.Double getColWidth() {
        return colWidth;
    }

    public void setColWidth(java.lang.Double colWidth) {
        this.colWidth = colWidth;
    }

    /**
     * Hashes only colPk with seed 17 and multiplier 37. For example, colPk 3 gives 17*37+3 = 632,
     * and an unset colPk of 0 gives 629.
     */
    public int hashCode(){
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(this.colPk);
        return builder.toHashCode();
    }
    
    /**
     * Reflection prints every non-static field: the ids, names and width.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
