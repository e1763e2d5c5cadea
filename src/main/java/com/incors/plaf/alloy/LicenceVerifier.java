/*
 * Reads a licence string once, taking the alloy.licenseCode property or, failing that, the first
 * line of the class-path resource alloylnf.lic. It splits the string into a date, a licensee and
 * two base-36 numbers, then checks it against a CRC32 checksum and an optional expiry date. Each
 * of the three public query methods calls initLicense on first use. After that the isInitialized
 * flag stops any re-read, so the flags and the parsed public fields stay fixed.
 */
package com.incors.plaf.alloy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.CRC32;

/**
 * Verifies the licence code.
 */
public class LicenceVerifier
{
    private static boolean isInitialized = false;
    private static boolean isValid = false;
    private static boolean isLegal = false;
    private static String clearTextPart;
    public static String licenseeName;
    public static String dateString;
    public static long crcValue = 0;
    public static long securityCode = 0;

    private static CRC32 crc32 = new CRC32();

    public static GregorianCalendar timeLimit;

    /**
     * Checks the licence.
     */
    private static void initLicense()
    {
        if (isInitialized)
        {
            return;
        }
        // A code read from the resource is written back into this property, so isLicenceFound
        // reports true whichever source supplied it.
        String lic = AlloyPropertyManager.getProperty("alloy.licenseCode");
        if (lic==null)
        {
            try
            {
                // The class is resolved once and cached, and its class loader is used so the
                // resource is found on the same class path as this class.
                if (licenceVerifierClass==null) licenceVerifierClass = classForName("com.incors.plaf.alloy.LicenceVerifier");
                InputStream is = licenceVerifierClass.getClassLoader().getResourceAsStream("alloylnf.lic");
                if (is!=null)
                {
                    InputStreamReader reader = new InputStreamReader(is, "ISO-8859-1");
                    BufferedReader q = new BufferedReader(reader);
                    lic = q.readLine();
                    AlloyPropertyManager.setProperty("alloy.licenseCode",lic);
                    q.close();
                    is.close();
                }
            }
            catch (Exception e) {;}
        }

        // The three '#' positions must all exist; with fewer separators the substring or parse
        // calls throw, and initLicense does not catch that.
        if (lic!=null)
        {
            // format: date#licensee#crc#securityCode, crc and security code in base 36
            int p1 = lic.indexOf('#');
            int p2 = lic.indexOf('#',p1+1);
            int p3 = lic.indexOf('#',p2+1);

            dateString = lic.substring(0,p1);
            // A date part of zero or one characters leaves timeLimit null, which validateLicense
            // treats as no expiry.
            if (dateString.length()>1) timeLimit = parseDate(dateString);

            licenseeName = lic.substring(p1+1,p2);
            // The clear text covers the date and licensee, everything before the second '#', and
            // is what the checksum is computed over.
            clearTextPart = lic.substring(0,p2);
            crcValue = Long.parseLong(lic.substring(p2+1,p3),36);
            securityCode = Long.parseLong(lic.substring(p3+1),36);

            validateLicense();
        }
        isInitialized = true;
    }


    private static void validateLicense()
    {
        // The checksum input is the security code modulo 127 in decimal followed by the clear
        // text, as platform default bytes; its CRC32 must equal the parsed crcValue.
        crc32.update( (""+(securityCode%127)+clearTextPart).getBytes() );
        if (crc32.getValue()!=crcValue)
        {
            isValid = false;
        }
        else if (timeLimit!=null && new GregorianCalendar().after(timeLimit))
        {
            // over time
            isValid = false;
        }
        else
        {
            isValid = true;
            // Only a valid licence with an expiry date, checked after a fixed cutoff, can be
            // marked not legal, and only when it expires more than a year from now; an invalid
            // licence leaves isLegal at false.
            if (timeLimit!=null &&
                    new GregorianCalendar().after(new GregorianCalendar(2003,8-1,12))  // after 2003-Aug-12
              )
            {
                GregorianCalendar safetyTimeLimit = new GregorianCalendar();
                safetyTimeLimit.add(Calendar.YEAR,1); // at most one year from now
                if (timeLimit.after(safetyTimeLimit))
                {
                    // expiration date too far in the future
                    isLegal = false;
                    return;
                }
            }
            isLegal = true;
        }
    }

    /**
     * Expects digits at positions 0-3, 5-6 and 8-9 with any separator between them; the month is
     * reduced by one because Calendar months start at zero.
     */
    private static GregorianCalendar parseDate(String s)
    {
        int year = Integer.parseInt(s.substring(0,4));
        int month = Integer.parseInt(s.substring(5,7));
        int day = Integer.parseInt(s.substring(8,10));
        // Adding a day puts the limit at the start of the following day, so the licence still
        // works on the named day.
        return new GregorianCalendar(year,month-1,day+1); // expire on specified day
    }


    public static boolean isLicenceFound()
    {
        if (!isInitialized)
        {
            initLicense();
        }
        // Tests the property rather than a field, so a code set by other code after initialisation
        // also counts as found.
        return (AlloyPropertyManager.getProperty("alloy.licenseCode")!=null);
    }

    public static boolean isLicenceValid()
    {
        if (!isInitialized)
        {
            initLicense();
        }
        return isValid;
    }

    public static boolean isLicenceLegal()
    {
        if (!isInitialized)
        {
            initLicense();
        }
        return isLegal;
    }

    private static Class licenceVerifierClass;
    /**
     * Turns the checked ClassNotFoundException into an error so callers need no try block.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
