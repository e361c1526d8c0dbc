package com.cs.util.date;

import java.io.Serializable;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 *   Esta classe representa uma data/hora
 */
public class DateTime implements Cloneable, Serializable
{
    /**
     * The instant this object holds. getTimestamp hands this Date out directly, and setDateTime
     * and copy share another instance's Date, so mutating it through one holder changes the
     * others.
     */
    protected Date timestamp;
    /**
     * Only the two-argument constructor sets this. It switches getTimestamp(String), and so
     * toString, to format at a zero offset.
     */
    boolean usingGMT = false;
    /**
     * Cria um DateTime com a data e hora atuais
     */
    public DateTime()
    {
        timestamp = new Date();
    }

    /**
     * Cria um DateTime a partir de um Date passado
     * @param date Date que será utilizado para criar este DateTime
     */
    public DateTime( Date date )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( date );
        timestamp = calendar.getTime();
    }

    public DateTime( Date date, boolean usingGMT )
    {
        Calendar calendar = Calendar.getInstance();
        if(usingGMT) {
            // Giving the calendar a zone does not change the instant that setTime stores. Only the
            // usingGMT flag below changes later output.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
        }
        calendar.setTime( date );
        timestamp = calendar.getTime();
        this.usingGMT = usingGMT;
    }

    /**
     * Cria um DateTime a partir de outro passado
     * @param in_datetime DateTime que será copiado
     */
    public DateTime( DateTime in_datetime )
    {
        copy( in_datetime );
    }


    /**
     * Cria um DateTime com base no ano, mes, dia, hora, minuto e segundo passados
     * @param year ano do DateTime que se deseja criar
     * @param month mes do DateTime que se deseja criar
     * @param day dia do DateTime que se deseja criar
     * @param hour hora do DateTime que se deseja criar
     * @param minute minuto do DateTime que se deseja criar
     * @param second segundo do DateTime que se deseja criar
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second){
        // Starts from now. The milliseconds are cleared below because calendar.set leaves that
        // field alone.
        this();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Month is zero-based: (2020, 0, 15, 10, 30, 0) is 15 January 2020 10:30:00 local. The
        // calendar is lenient, so month 12 rolls into January of the next year.
        calendar.set(year,month,day,hour,minute,second);
        calendar.set(Calendar.MILLISECOND, 0);
        timestamp = calendar.getTime();
    }

    /**
     * Soma units de anos a este DateTime
     * @param in_years quantidade de anos a ser adicionada
     */
    public void addYear( int in_years )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Adding one year to 29 February gives 28 February.
        calendar.add(calendar.YEAR,in_years);
        timestamp = calendar.getTime();
    }


    /**
     * Soma units de meses a este DateTime
     * @param month quantidade de meses a ser adicionada
     */
    public void addMonth(int month){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Calendar.add clamps to the month's last day: 31 January plus one month gives 28 or 29
        // February.
        calendar.add(calendar.MONTH,month);
        timestamp = calendar.getTime();
    }

    /**
     * Soma units de dias a este DateTime
     * @param day quantidade de dias a ser adicionada
     */
    public void addDay(int day){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.add(calendar.DATE,day);
        timestamp = calendar.getTime();
    }



    /**
     * Subtrai units de anos a este DateTime
     * @param in_years quantidade de anos a ser subtraida
     */
    public void subYear( int in_years)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.add(calendar.YEAR,-in_years);
        timestamp = calendar.getTime();
    }

    /**
     * Subtrai units de meses a este DateTime
     * @param month quantidade de meses a ser subtraida
     */
    public void subMonth(int month){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.add(calendar.MONTH,-month);
        timestamp = calendar.getTime();
    }

    /**
     * Subtrai units de dias a este DateTime
     * @param day quantidade de dias a ser subtraida
     */
    public void subDay(int day){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.add(calendar.DATE,-day);
        timestamp = calendar.getTime();
    }


    /**
     * Retorna este DateTime como java.util.Date
     */
    public Date getTimestamp()
    {
        return( timestamp );
    }

    /**
     * Coloca a data/hora atuais no DateTime
     */
    public void setCurrent()
    {
        timestamp = new Date();
    }


    /**
     * Força este DateTime a ser o mesmo que um outro DateTime passado
     * @param valueAsDateTime DateTime de referencia
     */
    public void setDateTime( DateTime valueAsDateTime )
    {
        timestamp = valueAsDateTime.getTimestamp();
    }



    /**
     * Coloca uma data/hora especifica 
     * @param timestamp data/hora a ser inserida no DateTime
     */
    public void setTimestamp(java.util.Date timestamp)
    {
        this.timestamp = timestamp;
    }


    /**
     * Only instants after the epoch count as valid. The epoch itself and any earlier instant
     * return false.
     */
    public boolean isValid()
    {
        if( timestamp.getTime() > 0)
            return( true );
        else
            return( false );
    }

    /**
     * Seta o valor de um DateTime com uma String no formato GeneralizedTime
     * @param in_value to parsed
     */
    public void setDateTimeAsGeneralizedTime( String in_value )
      throws java.text.ParseException
    {
        String value="";
        String format="";

        // testa se tem 'Z' (se no lugar correto)
        int   posOfZ      = in_value.indexOf("Z");
        // testa se tem '.' (no lugar correto)
        int   posOfDot    = in_value.indexOf(".");
        // testa se tem signal (+, ou -)
        int   posOfSignal = -1;

        // Takes the first '-', and only looks for '+' when there is none. The date digits carry no
        // sign, so the first one found is the offset.
        posOfSignal = in_value.indexOf("-");
        if(posOfSignal < 0 )
        {
            posOfSignal = in_value.indexOf("+");
        }


        // Fourteen digits then 'Z'. The 'Z' is cut off here; the digits are read at zero offset
        // below.
        if( posOfZ == 14 )    // termina em 'Z' (ZULU = GMT), ex.: 19980515133107Z
        {
            value = in_value.substring(0, in_value.length()-1);
            format = "yyyyMMddHHmmss";
        }
        else if( posOfDot == 14 ) // Foi Parsed pelo '.'
        {
            // Length 16 means one fraction digit, e.g. 19980515133107.5. Pattern letter S reads
            // the digits as a millisecond count, so every fraction below is brought to three
            // digits: ".5" becomes 500 ms, and a fourth digit is cut off.
            if( in_value.length() == 16 ) // MUST BE (S)
            {
                value  = in_value.substring(0, in_value.length()) + "00";
                format = "yyyyMMddHHmmss.SSS";
            }
            else if( in_value.length() == 17 )
            {
                if( posOfZ == 16 )  // S e tera um 'Z'
                {
                    value  = in_value.substring(0, in_value.length()-1) + "00";
                    format = "yyyyMMddHHmmss.SSS";
                }
                else   // SS pode vir acompanhado de +??? ou -??? (Time Diference)
                {
                    // At length 17 the second fraction digit sits at index 16, so a sign there
                    // leaves a fraction with no room for an offset.
                    if( posOfSignal == 16 )   { throw new java.text.ParseException( "Malformed String Exception", posOfSignal ); }

                    value  = in_value.substring(0, in_value.length()) + "0";
                    format = "yyyyMMddHHmmss.SSS";
                }
            }
            else if( in_value.length() == 18 )
            {
                if( posOfZ == 17 )   // SS e tera um 'Z'
                {
                    value  = in_value.substring(0, in_value.length()-1) + "0";
                    format = "yyyyMMddHHmmss.SSS";
                }
                else    // SSS pode vir acompanhado de +??? ou -??? (Time Diference)
                {
                    if( posOfSignal == 17 )   { throw new java.text.ParseException( "Malformed String Exception", posOfSignal ); }

                    value  = in_value.substring(0, in_value.length());
                    format = "yyyyMMddHHmmss.SSS";
                }
            }
            else if( in_value.length() == 19 )
            {
                if( posOfZ == 18 )   // SSS e tera um 'Z'
                {
                    value  = in_value.substring(0, in_value.length()-1);
                    format = "yyyyMMddHHmmss.SSS";
                }
                else    // SSSS pode vir acompanhado de +??? ou -??? (Time Diference)
                {
                    if( posOfSignal == 18 )   { throw new java.text.ParseException( "Malformed String Exception", posOfSignal ); }

                    value  = in_value.substring(0, in_value.length()-1);
                    format = "yyyyMMddHHmmss.SSS";
                }
            }
            else if( in_value.length() == 20 )
            {
                // At length 20 only a trailing 'Z' is accepted. A sign at index 19 is rejected,
                // and any other character leaves value and format unset.
                if( posOfZ == 19 )
                {
                    value  = in_value.substring(0, in_value.length()-2);
                    format = "yyyyMMddHHmmss.SSS";
                }
                else if( posOfSignal == 19 )
                {
                    throw new java.text.ParseException( "Malformed String Exception", posOfSignal );
                }
            }
            else if( in_value.length() == 21 )
            {
                // 14 digits, '.', one fraction digit and a 5-character offset:
                // 19980515133107.5+0100 is 21 long. Lengths 22 to 24 add one fraction digit each.
                value  = in_value.substring(0, 16) + "00" + in_value.substring(16);
                format = "yyyyMMddHHmmss.SSSZ";
            }
            else if( in_value.length() == 22 )
            {
                value  = in_value.substring(0, 17) + "0" + in_value.substring(17);
                format = "yyyyMMddHHmmss.SSSZ";
            }
            else if( in_value.length() == 23 )
            {
                value  = in_value.substring(0, in_value.length());
                format = "yyyyMMddHHmmss.SSSZ";
            }
            else if( in_value.length() == 24 )
            {
                value  = in_value.substring(0, 18) + in_value.substring(19);
                format = "yyyyMMddHHmmss.SSSZ";
            }
        }
        else if( posOfSignal == 14 )  // tem indicação de GMT 20020717140305+0100
        {
            value  = in_value;
            format = "yyyyMMddHHmmssZ";
        }
        else
        {
            // Any other shape is passed whole to the 14-digit pattern.
            value  = in_value;
            format = "yyyyMMddHHmmss";
        }

        // A trailing 'Z' names UTC, so the digits are read at zero offset, not in the JVM's zone.
        if( posOfZ == in_value.length()-1 )
        {
            value  += "+0000";
            format += "Z";
        }

        setDateTime( value, format );
    }



    /**
     * Seta o valor de um DateTime com uma String no formato UTCTime
     * @param in_value to parsed
     */
    public void setDateTimeAsUTCTime( String in_value )
      throws java.text.ParseException
    {
        String  value = "";
        String  format = "";

        // testa se tem 'Z' (se no lugar correto)
        int   posOfZ      = in_value.indexOf("Z");
        // testa se tem ''' (no lugar correto)
        int   posOfAccent = in_value.indexOf("'");
        // testa se tem signal (+, ou -)
        int   posOfSignal = -1;

        posOfSignal = in_value.indexOf("-");
        if(posOfSignal < 0 )
        {
            posOfSignal = in_value.indexOf("+");
        }

        if( posOfZ == 10 )    // has a 'Z' and format is for (YY = last chars of year), ex.: 9807151331Z [yyMMddHHmmZ]
        {
            value = in_value.substring(0, in_value.length()-1);
            format = "yyMMddHHmm";
        }
        else if( posOfZ == 12 )  // has a 'Z' and format is for (YY = last chars of year and SS = second of minute), ex.: 980715133107Z [yyMMddHHmmssZ]
        {
            value = in_value.substring(0, in_value.length()-1);
            format = "yyMMddHHmmss";
        }
        else if( posOfSignal == 10 )   // has a '+' ou '-'
        {
            // An offset written as +hh'mm', e.g. 9807151331+01'00', has the apostrophe at 13 and
            // the final character removed, giving 9807151331+0100.
            if( posOfAccent == 13 )
            {
                StringBuffer l_sb = new StringBuffer( in_value.substring(0,posOfAccent) );
                l_sb.append( in_value.substring(posOfAccent+1, in_value.length()-1) );
                value = l_sb.toString();
            }
            else
            {
                // Offset already without apostrophes, e.g. 9807151331+0100.
                value = in_value;
            }

            format = "yyMMddHHmmZ";
        }
        else if( posOfSignal == 12 )   // has a '+' ou '-'
        {
            // Same rewrite with seconds present: 980715133107+01'00' becomes 980715133107+0100.
            if( posOfAccent == 15 )  // remove o apostrofo e o ultimo caractere
            {
                StringBuffer l_sb = new StringBuffer( in_value.substring(0,posOfAccent) );
                l_sb.append( in_value.substring(posOfAccent+1, in_value.length()-1) );
                value = l_sb.toString();
                format = "yyMMddHHmmssZ";
            }
            else
            {
                // Offset already without apostrophes, e.g. 980715133107+0100.
                value = in_value.substring(0, in_value.length());
                format = "yyMMddHHmmssZ";
            }
        }
        else
        {
            // Neither a 'Z' nor a sign at an expected index. The error offset is the sign
            // position, which can be -1.
            throw new java.text.ParseException( "Malformed String Exception", posOfSignal );
        }

        // RFC 5280: a two-digit year below 50 is 20YY, from 50 on it is 19YY.
        value  = ( Integer.parseInt( value.substring(0, 2) ) < 50 ? "20" : "19" ) + value;
        format = "yy" + format;

        // A trailing 'Z' names UTC, so the digits are read at zero offset, not in the JVM's zone.
        if( posOfZ == in_value.length()-1 )
        {
            value  += "+0000";
            format += "Z";
        }

        setDateTime( value, format );
    }

    /**
     * Seta o valor de um DateTime com uma String em um formato especificado
     * @param in_value a ser parseada
     * @param in_format formato em que esta sendo passada a String
     * @exception ParseException Exception caso a string nao siga o formato indicado
     */
    public void setDateTime( String in_value, String in_format ) throws ParseException
    {
        int posOfSignal = -1;

        posOfSignal = in_value.indexOf("-");
        if(posOfSignal < 0 )
        {
            posOfSignal = in_value.indexOf("+");
        }

                    //Definimos o SimpleDateFormat com o formato passado
                    SimpleDateFormat dateFormatter = new SimpleDateFormat(in_format);

                    //Se o formato for EEE MMM dd hh:mm:ss zzz yyyy chamar setDateTime Full
                    if(in_format.equals("EEE MMM dd hh:mm:ss zzz yyyy"))
                        setDateTimeAsFull(in_value);
                    else
                        try {
                              // On failure the text is retried in the Date.toString layout. If
                              // that also fails, the original ParseException is thrown.
                              timestamp = dateFormatter.parse(in_value );
                            }
                        catch (ParseException ex)
                            {
                                //Se ocorrer uma excessao a string não é no formato indicado.
                                //Convertemos usando setDateTimeAsFull
                                try {
                                    setDateTimeAsFull(in_value);
                                } catch (RuntimeException re) {
                                    throw ex;
                                }
                            }
    }


    /**
     * Converte a String para data/hora
     * @param in_value String a ser convertida
     */
    public void setDateTimeAsFull( String in_value )
    {
        // The Date.toString layout, e.g. "Wed Jul 17 14:03:05 BRT 2002": fixed offsets up to the
        // seconds, then the zone, of any length ("UTC", "GMT-03:00"), and the year at the end.
        String monOfYear = in_value.substring(4,7);
        String day       = in_value.substring(8,10);

        String hour=in_value.substring(11,13);
        String min=in_value.substring(14,16);
        String sec=in_value.substring(17,19);

        String zone = in_value.substring(20, in_value.length()-5);

        String year = in_value.substring(in_value.length()-4);

        //Meses abreviados
        String[] month =  new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul","Aug","Sep","Oct","Nov","Dec"};

        //Procura por qual mês se trata para saber seu codigo
        int mon=0;
        // A month name that matches none of the twelve leaves mon at 0, so it is read as January.
        for(int i=0;i < month.length;i++)
        {
            if(monOfYear.equalsIgnoreCase(month[i]))
            {
                mon=i;
                break;
            }
        }

        // The zone is read as Date.toString writes it: an offset ("GMT-03:00") as such, a name
        // ("BRT", "UTC") by the English zone names, the JVM's own zone first. A name not known
        // leaves the JVM's zone.
        TimeZone timeZone = TimeZone.getTimeZone(zone);
        if(!zone.startsWith("GMT"))
        {
            SimpleDateFormat zoneFormat = new SimpleDateFormat("zzz", Locale.US);
            zoneFormat.parse(zone, new ParsePosition(0));
            timeZone = zoneFormat.getTimeZone();
        }

        //Seta o DateTime
        Calendar calendar = Calendar.getInstance(timeZone,
                 new Locale("pt.BR", "BR"));

        // Fields are set in that zone, at a whole second. Non-numeric parts throw
        // NumberFormatException.
        calendar.set
        (Integer.valueOf(year).intValue(),
         mon,
         Integer.valueOf(day).intValue(),
         Integer.valueOf(hour).intValue(),
         Integer.valueOf(min).intValue(),
         Integer.valueOf(sec).intValue());
        calendar.set(Calendar.MILLISECOND, 0);

        timestamp = calendar.getTime();
    }


    /**
     * Formata DateTime como String no formato indicado
     * @param pattern formato em que se deseja o retorno da String Exemplo: "dd/MM/yyyy"
     * @return String com o DateTime formatado de acordo com o padrao VALID FORMATS:
     *
     * Letter Date or Time Component Presentation Examples
     *
     * G      Era designator           Text              AD 
     * y      Year                     Year              1996; 96 
     * M      Month in year            Month             July; Jul; 07 
     * w      Week in year             Number            27 
     * W      Week in month            Number            2 
     * D      Day in year              Number            189 
     * d      Day in month             Number            10 
     * F      Day of week in month     Number            2 
     * E      Day in week              Text              Tuesday; Tue 
     * a      Am/pm marker             Text              PM 
     * H      Hour in day (0-23)       Number            0 
     * k      Hour in day (1-24)       Number            24 
     * K      Hour in am/pm (0-11)     Number            0 
     * h      Hour in am/pm (1-12)     Number            12 
     * m      Minute in hour           Number            30 
     * s      Second in minute         Number            55 
     * S      Millisecond              Number            978 
     * z      Time zone                General time zone Pacific Standard Time; PST; GMT-08:00 
     * Z      Time zone                RFC 822 time zone -0800 
     */
    public String getTimestamp( String pattern )
    {

        String ret = new String();
        SimpleDateFormat dateFormatter = new SimpleDateFormat( pattern );
        // Without the flag the formatter uses the JVM default zone.
        if (! usingGMT) {
            ret = dateFormatter.format( timestamp );
            return ret;
        }
        //Setamos a hora local para ser Grenwich mean
        SimpleTimeZone localSimpleTimeZone = new SimpleTimeZone(0,"Z");//Z
        // Zero offset, so a pattern with Z prints +0000.
        dateFormatter.setTimeZone(localSimpleTimeZone);
        return( dateFormatter.format( timestamp ));
    }

    
    /**
     * Formata DateTime como String no formato indicado e em GMT
     * @param pattern formato em que se deseja o retorno da String Exemplo: "dd/MM/yyyy"
     * @return String com o DateTime formatado de acordo com o padrao VALID FORMATS:
     *
     * Letter Date or Time Component Presentation Examples
     *
     * G      Era designator           Text              AD 
     * y      Year                     Year              1996; 96 
     * M      Month in year            Month             July; Jul; 07 
     * w      Week in year             Number            27 
     * W      Week in month            Number            2 
     * D      Day in year              Number            189 
     * d      Day in month             Number            10 
     * F      Day of week in month     Number            2 
     * E      Day in week              Text              Tuesday; Tue 
     * a      Am/pm marker             Text              PM 
     * H      Hour in day (0-23)       Number            0 
     * k      Hour in day (1-24)       Number            24 
     * K      Hour in am/pm (0-11)     Number            0 
     * h      Hour in am/pm (1-12)     Number            12 
     * m      Minute in hour           Number            30 
     * s      Second in minute         Number            55 
     * S      Millisecond              Number            978 
     * z      Time zone                General time zone Pacific Standard Time; PST; GMT-08:00 
     * Z      Time zone                RFC 822 time zone -0800 
     */
    public String getTimestampGMT( String pattern )
    {
        //Setamos a hora local para ser Grenwich mean
        SimpleTimeZone localSimpleTimeZone = new SimpleTimeZone(0,"Z");//Z
        // Always formats at zero offset, whatever usingGMT says.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(pattern);
        localSimpleDateFormat.setTimeZone(localSimpleTimeZone);
        return( localSimpleDateFormat.format( timestamp ));
    }

    /**
     * Copia um DateTime para este
     * @param in_datetime DateTime de referencia.
     */
    public void copy( DateTime in_datetime )
    {
        this.timestamp = in_datetime.timestamp;
    }


    
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares this instance's Date.
        return( super.clone() );
    }

    public boolean equals( Object in )
    {
        // Equality compares the held instants only, so usingGMT plays no part.
        if( in instanceof DateTime && (this.timestamp == null ? ((DateTime)in).timestamp == null : this.timestamp.equals(((DateTime)in).timestamp)) )
            return( true );
        else
            return( false );
    }

    public int hashCode()
    {
        int hash = 7;
        // A null timestamp gives 67 * 7 = 469.
        hash = 67 * hash + (this.timestamp != null ? this.timestamp.hashCode() : 0);
        return hash;
    }

    public String toString()
    {
        // Follows usingGMT through getTimestamp(String).
        return( getTimestamp("yyyy MM/dd HH:mm:ss") );
    }

    /**
     * Coloca o campo 'dia' deste DateTime para o ultimo dia do mes deste DateTime
     */
    public void setDayToLastDayInMonth()
    {
        GregorianCalendar calendarIn = new GregorianCalendar();
        calendarIn.setTime(timestamp);
        // Keeps the time of day. For February 2024 the maximum is 29, for February 2023 it is 28.
        calendarIn.set(calendarIn.DATE, calendarIn.getActualMaximum(calendarIn.DATE));
        Date dateOut = new Date();
        dateOut.setTime(calendarIn.getTime().getTime());
        timestamp = dateOut;
    }

    /**
     * Retorna o dia do mes deste DateTime
     * @return inteiro com o dia deste DateTime
     */
    public int getDayOfMonth()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        return(calendar.get( calendar.DAY_OF_MONTH ));
    }

    /**
     * Retorna o mes deste DateTime
     * @return inteiro com o mes deste DateTime
     */
    public int getMonth()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Zero-based: January returns 0 and December returns 11.
        return(calendar.get( calendar.MONTH ));
    }

    /**
     * Retorna o ano deste DateTime
     * @return inteiro com o ano deste DateTime
     */
    public int getYear()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        return(calendar.get( calendar.YEAR ));
    }

    
    /**
     * Retorna a hora da data/hora deste DateTime
     * @return Inteiro com a hora da data/hora deste DateTime
     */
    public int getHour()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return(calendar.get(calendar.HOUR_OF_DAY));
    }

    /**
     * Retorna os minutos da data/hora deste DateTime
     * @return Inteiro com os minutos da data/hora deste DateTime
     */
    public int getMinutes()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return(calendar.get(calendar.MINUTE));
    }

    /**
     * Retorna os segundos da data/hora deste DateTime
     * @return Inteiro com os segundos da data/hora deste DateTime
     */
    public int getSeconds()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return(calendar.get(calendar.SECOND));
    }

    /**
     * Seta o dia do mes deste DateTime
     * @param day dia a ser setado neste DateTime
     */
    public void setDayOfMonth( int day )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.set( calendar.DAY_OF_MONTH, day );
        timestamp = calendar.getTime();
    }

    /**
     * Seta o mes deste DateTime
     * @param month mes a ser setado neste DateTime
     */
    public void setMonth( int month )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Lenient set keeps the current day: 31 January 2023 with setMonth(1) becomes 3 March
        // 2023, because February has only 28 days.
        calendar.set( calendar.MONTH, month );
        timestamp = calendar.getTime();
    }

    /**
     * Seta o ano deste DateTime
     * @param year ano a ser setado neste DateTime
     */
    public void setYear( int year )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.set( calendar.YEAR, year );
        timestamp = calendar.getTime();
    }



    
    /**
     * Seta a hora no formato HH:mm:ss passado. ATENCAO: a data atual nao sera reinicializada
     * @param time tempo no formato HH:mm:ss
     */
    public void setTime(String time) throws java.text.ParseException 
    {
        //Obtem a data deste DateTime
        String tmp = this.getTimestamp("dd/MM/yyyy");
        
        //Concatena a data com a hora passada
        tmp = tmp + " " + time;
        
        //Converte a string para DateTime no formato dd/MM/yyyy HH:mm:ss
        if (usingGMT)
            setDateTime(tmp + " +0000", "dd/MM/yyyy HH:mm:ss Z");
        else
            setDateTime(tmp, "dd/MM/yyyy HH:mm:ss");
    }
     
    
    
    /**
     * Calcula a latencia em milisegundos entre este DateTime e um outro DateTime passado
     * @param finalDate DateTime do qual este DateTime será subtraido
     */
    public long calcLatency(DateTime finalDate)
    {
        GregorianCalendar calendarIn = new GregorianCalendar();
        calendarIn.setTime(timestamp);
        // finalDate minus this. The result is positive when finalDate is later: 10:00:00.000 to
        // 10:00:01.500 gives 1500.
        return (finalDate.getTimeInMillis() - calendarIn.getTimeInMillis());
        
    }
    
    
    
    /**
     * Retorna este DateTime em milisegundos
     */
    public long getTimeInMillis()
    {
        GregorianCalendar calendarIn = new GregorianCalendar();
        calendarIn.setTime(timestamp);
        return(calendarIn.getTimeInMillis());
    
    }

    /**
     * A Date has no zone, so this returns the same instant that timestamp holds.
     */
    public Date getTimestampGMT()
    {
        //Seta o objeto calendar para GMT-0:00
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-0:00"));

        //Seta o calendar com a data e hora deste DateTime
        calendar.setTime(timestamp);

        return(calendar.getTime());
    }



    /**
     * Setar a hora deste DateTime
     * @param hour hora a ser setada neste DateTime
     */
    public void setHour(int hour)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // Lenient: hour 24 becomes 00 of the next day.
        calendar.set( Calendar.HOUR_OF_DAY, hour );
        timestamp = calendar.getTime();
    }

    /**
     * Setar os minutos deste DateTime
     * @param minutes minutos a serem setados neste DateTime
     */
    public void setMinutes(int minutes)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.set( Calendar.MINUTE, minutes );
        timestamp = calendar.getTime();
    }

    /**
     * Setar os segundos deste DateTime
     * @param seconds segundos a serem setados neste DateTime
     */
    public void setSeconds(int seconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.set( Calendar.SECOND, seconds );
        timestamp = calendar.getTime();
    }

    public Date getTimestampAsUTC() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            // Obtem o TimeZone local
            TimeZone tzLocal = TimeZone.getDefault();
            // Seta o TimeZone para o local
            df.setTimeZone(tzLocal);
            // This round trip through text drops the milliseconds.
            Date localDate = df.parse(getTimestamp("ddMMyyyyHHmmss"));
            // Obtem o TimeZone UTC
            TimeZone tz = TimeZone.getTimeZone("UTC");
            // Seta o TimeZone para UTC
            df.setTimeZone(tz);
            // Formata a Data/Hora em UTC
            String utc = df.format(localDate);
            // The UTC wall-clock text is parsed as local time, so the returned instant moves by
            // the local offset. In a UTC-3 default zone, 10:00 local comes back as a Date showing
            // 13:00 local.
            DateTime dt = new DateTime();
            dt.setDateTime(utc,"ddMMyyyyHHmmss");
            return dt.getTimestamp();
        } catch (ParseException ex) {
            // On a parse failure the internal Date itself is returned.
            return (this.timestamp);
        }
    }
    
    public void addSeconds(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        calendar.add( Calendar.SECOND, seconds );
        timestamp = calendar.getTime();        
    }
    
    public void addHours(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( timestamp );
        // For add, HOUR moves by the same amount as HOUR_OF_DAY.
        calendar.add( Calendar.HOUR, hours );
        timestamp = calendar.getTime();        
    }
}
