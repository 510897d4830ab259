/*
 * Holds one result row's label and its byte status, which ResultAdapter maps as 1, -1 or 0 to
 * backgrounds.
 */
package com.dralavia.trueorfalse.split_mode.common;

public class ResultItem
{
    private byte status;
    private String label;

    public ResultItem(byte status, String label)
    {
        this.status = status;
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public byte getStatus()
    {
        return status;
    }
}
