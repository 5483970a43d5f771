/*
 * Computes a digest with a named MessageDigest algorithm and exposes it as uppercase hex text.
 * Callers feed input through the update overloads, then call finalize, after which DigestText
 * returns the hex string, which is empty until then. Any failure nulls mDigest, so later updates
 * and finalize do nothing.
 */
package com.cydabex.crypt;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HASH {
    /**
     * Must be positive for finalize to produce a digest; the constructor zeroes it when the
     * algorithm lookup fails.
     */
    protected int mBufferLength = 0;
    protected byte  mBuffer[] = null;
    protected MessageDigest mDigest = null;
    protected String mDigestText = "";

    public HASH( String strAlgorithm , int nBuffLen )
    {
        try {
            mBufferLength = nBuffLen;
            mDigest = MessageDigest.getInstance( strAlgorithm );
        }catch( Exception ex )
        {
            mDigest = null;
            mBufferLength = 0;
            Log.println( Log.ERROR , "LXCryptUtil" , "Error : " + ex.getMessage() );
        }
    }

    public String DigestText()
    {
        return mDigestText;
    }

    public void update( String strText )
    {
        update( strText , Charset.defaultCharset() );
    }

    public void update( String strText , String strCharset )
    {
        try {
            update( strText.getBytes( strCharset ) );
        }catch( Exception ex )
        {
            // Dropping the digest here means an unsupported charset name leaves DigestText empty,
            // even if other updates succeed.
            mDigest = null;
            Log.println( Log.ERROR , "LXCryptUtil" , "<update> Error : " + ex.getMessage() );
        }
    }

    public void update( String strText , Charset charset )
    {
        update( strText.getBytes( charset ) );
    }

    public void update( byte cbInput[] )
    {
        if( mDigest != null )
        {
            mDigest.update( cbInput );
        }
    }

    public void update( byte cbInput[], int nOffSet , int nLen )
    {
        if( mDigest != null )
        {
            mDigest.update( cbInput , nOffSet , nLen );
        }
    }

    @Override
    public void finalize()
    {
        try {
            if (mDigest == null || mBufferLength <= 0) return;

            mBuffer = mDigest.digest();
            // Clearing the digest makes the object one-shot: later updates are ignored and a
            // second finalize returns early, keeping the first result.
            mDigest = null;
            mDigestText = BufferToHexText(mBuffer, 0, mBuffer.length);
        }catch( Exception ex )
        {
            Log.println( Log.ERROR , "LXCryptUtil" , "<finalize> Error : " + ex.getMessage() );
        }
    }

    protected String BufferToHexText( byte[] cbInput , int nOffSet , int nLen )
    {
        String strTemp = "";

        for( int nIdx = nOffSet; nIdx < nLen; nIdx++ )
        {
            // Each byte becomes two uppercase hex digits; a negative byte such as -1 formats as FF
            // rather than a sign-extended value.
            strTemp += String.format("%02X",cbInput[nIdx]);
        }
        return strTemp;
    }
}
