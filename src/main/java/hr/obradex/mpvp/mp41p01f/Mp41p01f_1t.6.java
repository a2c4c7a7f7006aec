package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/*
 * Reads the delivery note, its line items and the related partner, payment and
 * product data, and writes the minutes (zapisnik) records for the items.
 */
public class Mp41p01f_1t extends MyJFrame
   implements ActionListener
   {
    public  String dateFormat =  ""  ;

    public  Connection con;
    public  int wbrojac =  0  ;
    
    protected JLabel poruka, total1 ;

    public  static int w_dalizapisnik =  0  ;
    public  static int w_dalizalihe =  0  ;
    public  static int w_dali_stazal =  0  ;
    
    public  String w_poduzece =  "0"  ;
    public  String w_trgovina =  "0"  ;
    public  String w_godina =  "0"  ;
    public  String w_status =  "0"  ;
   
    private JTable jt;
    
    public  int w_y =  0  ; 
    
    public  JFormattedTextField w_brojizd            ,
                               w_datizd             ,
                               w_sifpart            ,
                               w_sifskla            ,
                               w_rabgla             ,
                               w_sifprom             , w_nazprom             , w_siftrg             , w_primka             ,w_obracpp             ,w_nazobracpp             ,w_dvo             ,w_nacin_otp             ;
    
    public  JTextArea w_komentar  ;
    
    public  JFormattedTextField w_sifval             , w_tecaj       ;
    
    public  JFormattedTextField w_redbr ;

    public  Mp41p01f_1t f1;
    
    public  int tvrprom_oznaka                        ;
    public  int tvrprom_dalicije                      ;
    public  int tvrprom_zalumin                       ;
    public  int tvrprom_vpcije                        ;
    public  int tvrprom_dalipdv                   =  0 ;
    public  String tvrplac_oznfis               ;
    public  double new_mpcije                    =  0 ;
    public  double Total                        =  0 ;
     public  int insert_brojizd =  0 ;
    public  static int insert_zapisnik =  0 ;
    public  String tartikli_ambalaza =  "" ;
    public  String w_vlapart ;  
    public  String ddd              ;
    public  String dday             ;
    public  String dmonth           ;
    public  String dyear            ;
    public  String novi_datum       ;
    public  String temp_art = "";
   
    // Podesenje POS-a iz tabele tchk
    public  int w_dali_pos                =  0 ;

    // Varijable za rad sa zapisnikom
    public  static double zap_cijena1      =  0 ;
    public  static double zap1_cijena1     =  0 ;
    public  static double zap_kolicina     =  0 ;
    public  static int zap_redni           =  0 ;

    // Da li se PDV cita po vrsti obracuna (tobracpp)
    public  static int dali_pdv_po_obracpp =  0 ;
    
    // Artikli koji ne idu na zapisnik (lista za "not in")
    public  String w_ne_zapisnik          =  ""  ;


    private boolean citaj_izdatnicu( int insert_brojizd )
    {

        // Total is reset here so a repeated read of a note does not add to the previous sum.
        Total =  0  ;
        try
        {
            String sql =  "select "
                        + "                       t1.datizd "
                        + "        ,              t1.sifpart   "
                        + "        ,              t1.sifprom   "
                        + "        ,              t1.siftrg    "
                        + "        ,              t1.sifskla   "
                        + "        ,              t1.obracpp   "
                        + "        ,              t1.rabgla    "
                        + "        ,              t1.komentar  "
                        + "        ,              t1.nacotp    "
                        + "        ,              t1.obracpp   "
                        + "        ,              t1.bropri    "
                        + "        ,              t1.tecaj     "
                        + "        ,              t1.sifval    "
                        + "        ,              t1.rokdvo    "
                        + "        ,              t2.nazprom   "
                        + "        ,              t3.brstaiz   "
                        + "        ,              t3.sifart    "
                        + "        ,              t3.kolizl    "
                        + "        ,              t3.vpcije as vpcije191   "
                        + "        ,       ( select "
                        + "                         t4.vpcije "
                        + "                  from   tizdstad_mp t4 "
                        + "                  where    t4.poduzece = t1.poduzece "
                        + "                   and   t4.godizd   = t1.godizd   "
                        + "                   and   t4.sifskla  = t1.sifskla "
                        + "                   and   t4.brojizd  = t1.brojizd "
                        + "                   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
                        + "        ,              t3.rabsta    "
                        + "        ,              t3.vrabat    "
                        + "        ,              t3.nazart    "
                        + "        ,              t3.jm        "
                        +"   from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3  "
                        +"  where   t1.poduzece = " + w_poduzece
                        +"   and   t1.godizd   = " + w_godina
                        +"   and   t1.sifskla  = ? "
                        +"   and   t1.brojizd  = " + insert_brojizd
                        +"   and   t1.sifprom  = "    + "t2.sifprom  "
                        +"   and   t1.poduzece = t2.poduzece  "
                        +"   and   t3.poduzece = t1.poduzece  "
                        +"   and   t3.godizd   = t1.godizd  "
                        +"   and   t3.sifskla  = t1.sifskla  "
                        +"   and   t3.brojizd  = t1.brojizd "
                        +" order by t3.brstaiz ";

            System.out.println( "citammmmmmm" + sql );


            PreparedStatement stmt_read = con.prepareStatement( sql );  
            stmt_read.setString( 1, w_sifskla.getText() );
            ResultSet rs = stmt_read.executeQuery();

            wbrojac =  999  ;
            int i =  0  ;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            // At most 999 rows are read, because the table model from getFileStats has exactly 999
            // rows and setValueAt past that row would fail.
            for ( ;(i < wbrojac) && (rs.next());i++ )
            {
                // The header columns repeat on every joined row, so the form fields are filled
                // only from the first item.
                if (i ==  0 ) 
                {
                        w_brojizd.setValue( new Integer( insert_brojizd ));
                    
                        try  
                        {  
                          w_datizd.setValue( datpom.parse( rs.getString( "datizd"))); 
                        }  
                        catch ( Exception sqlf ) 
                          { 
                            // If datizd cannot be parsed as yyyy-MM-dd, the field is replaced with
                            // a new empty instance that uses dateFormat, and the on-screen field
                            // is left as it was.
                            w_datizd = new JFormattedTextField( new SimpleDateFormat( dateFormat )); 
                          }
                        w_sifpart.setValue(  new Integer( rs.getString( "sifpart"  ) ));
                        w_sifskla.setValue(  new Integer( rs.getString( "sifskla"  ) ));
                        w_rabgla.setValue(   new Double ( rs.getString( "rabgla" ) ));
                        w_sifprom.setValue(  new Integer( rs.getString( "sifprom"  ) ));
                        w_siftrg.setValue(   new Integer( rs.getString( "siftrg"  ) ));
                        w_primka.setValue(   new Integer( rs.getString( "bropri"  ) ));
                        w_obracpp.setValue(  new Integer( rs.getString( "obracpp"  ) ));
                        w_dvo.setValue(      new Integer( rs.getString( "rokdvo"  )  ));
                        w_nacin_otp.setValue( rs.getString( "nacotp"  ) );
                        w_komentar.setText(   rs.getString( "komentar"  ) );
                        w_sifval.setValue(   new Integer( Fun.myGetInt(    rs, "sifval"  ) ));
                        w_tecaj.setValue(    new Double (  Fun.myGetDouble( rs, "tecaj" ) ));
                 }
                 // Popunjavanje tabele sve dok ima stavki izdatnicu
                        jt.setValueAt( new Integer( rs.getString(  "brstaiz" ) ), i, 0 );
                        jt.setValueAt( rs.getString(  "sifart" ) , i, 1 );
                        // Column 2 holds sifart as an Integer, so a non-numeric article code
                        // throws here and the whole read returns false. Column 1 keeps the raw
                        // string.
                        jt.setValueAt( new Integer( rs.getString( "sifart" ) ), i, 2 );
                        jt.setValueAt(  rs.getString( "nazart" ), i, 3 );
                        jt.setValueAt(  rs.getString( "jm" ), i, 4 );
                        jt.setValueAt( new Double(  rs.getString( "kolizl" ) ), i, 5 );

                        //  Za valutu 191 uzima se cijena iz stavke izdatnice,
                        //  inace cijena iz tizdstad_mp
                        double d_vpcije = 0 ;
                        // For currency 191 the price comes from the item row itself. For any other
                        // currency it comes from the tizdstad_mp subquery, which gives 0 when no
                        // matching row exists.
                        if ( Fun.myGetInt( rs, "sifval" ) ==  191  ) 
                           {
                            d_vpcije =  rs.getDouble( "vpcije191" );
                            }
                        else
                           {
                            d_vpcije =  rs.getDouble( "vpcije" );
                           }

                       jt.setValueAt(  new Double( d_vpcije  ), i, 6 );
                       jt.setValueAt( new Double(  rs.getString( "rabsta") ), i, 7 );

                      Fun.myGetDouble( rs, "kolizl") ;
                      // The line value is the rounded gross amount minus the rounded discount. For
                      // example, price 12.50, quantity 3 and discount 10 give 37.50 - 3.75 =
                      // 33.75. This local new_mpcije hides the field of the same name, so the
                      // field is not changed.
                      double pom_mpvrije = d_vpcije * Fun.myGetDouble( rs, "kolizl") ;
                      double new_mpcije = Fun.round(pom_mpvrije, 2);
                      double pom_rab =  Fun.myGetDouble(rs, "rabsta") * d_vpcije / 100 * Fun.myGetDouble( rs, "kolizl") ;
                      double w_pom_vrabat = Fun.round(pom_rab, 2)  ;
                      jt.setValueAt( new Double( new_mpcije-w_pom_vrabat), i, 8 );


                    // Total uses the stored vrabat column, not the discount computed for column 8,
                    // and it is not rounded per line. The screen total can therefore differ from
                    // the sum of column 8.
                    Total +=  rs.getDouble( "kolizl" ) * d_vpcije  -
                      rs.getDouble ( "vrabat"               )  ;


                   DecimalFormat kune = new DecimalFormat( "##,###,##0.00" );
                   total1.setText(  new String( kune.format( Total ) ) );

             }

            rs.close();
            stmt_read.close();

            return true;

        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();  System.out.println(sqle.getMessage());
            poruka.setForeground( Color.red);
            poruka.setText( Fun.Convert( sqle.getMessage() ) );

            return false;
        }

    }

    public Object[][] getFileStats()
      {

       wbrojac =  999  ;
       // This gives 999 blank rows of 9 columns. The column types must match what citaj_izdatnicu
       // writes: a String in column 0 and 1, an Integer in column 2, Strings in 3 and 4, and
       // Doubles in 5 to 8.
       Object[][] results =  new Object[wbrojac][9];
       int i =  0  ;
       double a =  0  ;
       for ( i =  0 ; i < wbrojac ; i++ )
         {
          results[i][0] =  new String( (i+1) + "" ) ;
          results[i][1] =  ""  ;
          results[i][2] =  new Integer( 0 ) ;
          results[i][3] =  ""  ;
          results[i][4] =  ""  ;
          results[i][5] =  new Double( a ) ;
          results[i][6] =  new Double( a ) ;
          results[i][7] =  new Double( a ) ;
          results[i][8] =  new Double( a ) ;
          }
        return results;
        }
        


    private boolean read_chk()
    {
      try
      {
      // The tchk settings are positional. After ordering by the first three columns, the fifth
      // column of row 1 is the POS flag, row 2 the zapisnik flag, row 3 the stock flag and row 4
      // the stazal flag.
      String sql  = "select * from tchk where "+
                    "  poduzece     = " + w_poduzece  +
                    " and program  = 'Mp41p01' " +
                    " order by 1,2,3 "           ;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );
      // A missing row leaves that flag at its previous value. The static flags are shared by every
      // instance of this frame.
      if (rs.next()) w_dali_pos        =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dalizapisnik    =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dalizalihe      =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dali_stazal     =  Integer.parseInt( rs.getString( 5 )  );
      rs.close();
      stmt_read.close();
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
     }

      // This always returns true, so a failed read only shows a message and does not stop the
      // caller.
      return true;

    }
    
    private boolean citaj_skladiste()
    {
      return true;
    }

    private boolean citaj_sifprom()
    {
      try
     {
      // Only movement types with oznaka 3 are accepted. Any other sifprom is reported as not
      // existing.
      String sql  = "select * from tvrprom where "  +
                    "      poduzece = " + w_poduzece +
                    "and  oznaka   =  3 " +
                    "and  sifprom  = ? " ;
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, w_sifprom.getText() );
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
        w_nazprom.setValue( rs.getString( 3 ) );
        // Columns 4 to 7 of tvrprom are read by position, so a change in the table's column order
        // changes these flags.
        tvrprom_oznaka   =  Integer.parseInt( rs.getString( 4 ) );
        tvrprom_dalicije =  Integer.parseInt( rs.getString( 5 ) );
        tvrprom_zalumin  =  Integer.parseInt( rs.getString( 6 ) );
        tvrprom_vpcije   =  Integer.parseInt( rs.getString( 7 ) );

        rs.close();
        stmt_read.close();

        // dalipdv is read only when VAT goes by calculation type. If no tobracpp row matches,
        // tvrprom_dalipdv keeps its earlier value.
        if ( dali_pdv_po_obracpp == 1 )
        {


            sql  = "select * from tobracpp where      poduzece  = " + w_poduzece   +
                   "and  sifobrac  = ? " ;

            stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_obracpp.getText() );
            rs = stmt_read.executeQuery();

            if ( rs.next() )
            {
                tvrprom_dalipdv    =  Fun.myGetInt( rs, "dalipdv" );
            }


            rs.close();
            stmt_read.close();
        }


        return true;
      }
      else
      {
        poruka.setForeground( Color.red );
        poruka.setText( Fun.Convert( "Vrsta prometa ne postoji !)) " ) );
        rs.close();
        stmt_read.close();
        w_sifprom.requestFocus();
        return false;
      }
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
       return false;
     }
    }
    private boolean citaj_sifpart()
    {
     try
     {
     String sql  = " select * from tpartner  where sifpart  = ? "    +
                  "   and poduzece = " + w_poduzece.trim()  ;


     PreparedStatement stmt_read = con.prepareStatement( sql );
     stmt_read.setString( 1, w_sifpart.getText() );
     ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {

         w_vlapart =  rs.getString( "vlapart" );
         // Ako je partner blokiran
         String w_blokiran = rs.getString( "Napomena" ).trim() + "    " ;
         // A null Napomena throws here, and the catch then reports a failed partner check.
         if ( w_blokiran.substring( 0, 2 ).toUpperCase().compareTo("BL") == 0 )
         {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Blokiran partner !! "+w_blokiran ) );
            w_sifpart.requestFocus();
            rs.close();
            stmt_read.close();
            return false;
         }
       rs.close();
       stmt_read.close();

       return true;

      }
      else
      {
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( "Partner ne postoji ! "  ) );
       w_sifpart.requestFocus();
       rs.close();
       stmt_read.close();
       return false;
      }
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
       return false;
     }
    }
    private boolean citaj_obracpp()
      {
       try
       {
        String sql  = "select sifplac,"        +
                      "        nazplac," +
                      "        oznfis   from tvrplac "  +
                      " where poduzece = " + w_poduzece.trim()  +
                      "   and sifplac = ? " +
                      " order by 1,2" ;
        PreparedStatement stmt_read = con.prepareStatement( sql );
        // The payment type is looked up in tvrplac with the obracpp field value, because both
        // share the same code.
        stmt_read.setString( 1, w_obracpp.getText().trim() );
        ResultSet rs = stmt_read.executeQuery();
        System.out.println(sql);
        if ( rs.next() )
         {
          w_nazobracpp.setValue( rs.getString( "nazplac" ) );
          // tvrplac_oznfis is set only when a row is found. On failure it keeps its earlier value.
          tvrplac_oznfis    =  Fun.myGetString( rs, "oznfis"    ).trim() ;

          rs.close();
          stmt_read.close();

          return true;
         }
         else
         {
          poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert( "Vrsta placanja misteriozno nestala !! " ) );
          w_nazobracpp.setValue( "Vrsta placanja misteriozno nestala !! " ) ;
          w_obracpp.requestFocus();
          rs.close();
          stmt_read.close();
          return false;
         }
       }
       catch ( Exception sqle ) 
       { 
         sqle.printStackTrace(); 
         System.out.println( sqle.getMessage() ); 
         poruka.setForeground( Color.red );
         poruka.setText( Fun.Convert( sqle.getMessage() ) );
         return false;
       }
    }
    private boolean citaj_ugovor()
    {
      return true;
    }

    private boolean citaj_dali_zap()
    {
        try
         {
             // Column 2 of the current row w_y holds the article code checked here.
             String pom_art = jt.getValueAt( w_y, 2 ).toString() ;

             String sql  = "select     sifart  from tartikli "            +
                           " where poduzece = " + w_poduzece.trim()   +
                           "   and sifart  = ? "                       +
                           "   and sifart  not in ( " + w_ne_zapisnik + " )" ;

             PreparedStatement stmt_read = con.prepareStatement( sql );
             stmt_read.setString( 1, pom_art );
             ResultSet rs = stmt_read.executeQuery();


             // True means the article exists and is not on the excluded list, so it goes to the
             // minutes.
             if( rs.next() )
             {

                 rs.close();
                 stmt_read.close();

              return true;
             }
            else
           {
              rs.close();
              stmt_read.close();
              return false;
            }

         }

        catch ( Exception sqle ) 
        { 
          sqle.printStackTrace(); 
          System.out.println( sqle.getMessage() ); 
          poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert( sqle.getMessage() ) );
          return false;
        }

    }

    private void Greska( String errmsg )
    {
      Fun.ErrDialog( f1, errmsg );
    }


     private boolean dodaj_zapisnik( )
    {
        try
           {


                // This only confirms that item w_redbr exists for store w_trgovina. No column of
                // the row is used.
                String sql =  "select *   from tizdsta_mp  "
                        + " where poduzece  = "  +w_poduzece
                        + "   and sifskla    = "  +w_trgovina
                        + "   and godizd    = "  +w_godina
                        + "   and brojizd    = "  +insert_brojizd
                        + "   and brstaiz  = ? ";


                System.out.println( "zapisnik stavku izdatnice-" + sql );

                PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setString( 1, w_redbr.getText().trim() );
                ResultSet rs = stmt_read.executeQuery();

                 // temp_art is set before the check so it holds the current row's article even
                 // when the item is missing.
                 temp_art = jt.getValueAt( w_y, 2 ).toString() ;
                 
                if (  rs.next() )
                  {
                      int pom = zap_redni;
                      System.out.println( "menjam-" + pom );

                      // A zap_redni of 0 means no minutes entry is known yet, so the lookup below
                      // finds no row and the new-record branch runs.
                      if ( pom == 0 )
                      {
                         insert_zapisnik = 0;
                      }
                      else
                      {
                         insert_zapisnik= pom;
                      }
                      if ( ! dodaj_stavku_zapisnika ( ) ) return false;
                  }
                  else
                  {
                      poruka.setForeground( Color.red );
                      poruka.setText( Fun.Convert( "Stavka izdatnice misteriozno nestala kod zapisnika !!!)) " ) );
                      return false;
                  }

                rs.close();
                stmt_read.close();

              return true;
            }

             catch ( Exception sqle ) 
             { 
              sqle.printStackTrace(); 
              System.out.println( sqle.getMessage() ); 
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert( sqle.getMessage() ) );
              return false;
             }
    }


     private boolean dodaj_stavku_zapisnika( )
    {

           // Artikli s oznakom ambalaze U ili A ne idu na zapisnik
           if ( tartikli_ambalaza.trim().compareTo("U") == 0 ) return true;

           if ( tartikli_ambalaza.trim().compareTo("A") == 0 ) return true;

           System.out.println( "ambalaza->" + tartikli_ambalaza );



        try
           {
                String sql = "select                 poduzece  " +
                            " ,       siftrg    " +
                            " ,       godina    " +
                            " ,       redni     " +
                            " ,       status    " +  
                            " ,       sifart    " +
                            " ,       datum     " +
                            " ,       sifpor    " + 
                            " ,       bropri1   " +  
                            " ,       brstapri1 " + 
                            " ,       bropri2   " + 
                            " ,       brstapri2 " + 
                            " ,       kolinv    " +  
                            " ,       stcije    " +  
                            " ,       novcije       " +
                            " from tpromc_prep " +
                            " where poduzece  = "  + w_poduzece +
                            "   and siftrg    = "  + w_trgovina +
                            "   and godina    = "  + w_godina +
                            "   and redni     = "  + insert_zapisnik ;

                System.out.println( "dodaj stavku zapisnika->" + sql );

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery( sql );

                 // An existing entry with status above 0 is closed, so it is left unchanged and
                 // new numbers are taken instead.
                 if (  rs.next() )
                  {
                      int w_status = rs.getInt("status" ) ;

                      if ( w_status > 0 )
                      {
                          //  Ako je status veci od nule, za artikl se pravi
                          //  novi zapis s novim brojem zapisnika
                          if ( ! citaj_broj_zap( ) ) return false;
                          // This is the first new number. It gets a record with the new price that
                          // is linked to the receipt item.
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika1( rs ) ) return false;
                          if ( ! update_stavka_primke_zap( ) ) return false;

                          // A second new number is taken for the record written by
                          // ins_stavku_zapisnika_old from the same closed row. The order of these
                          // steps decides which number each record gets.
                          if ( ! citaj_broj_zap( ) ) return false;
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika_old( rs ) ) return false;


                      }
                      else
                      {
                        // With status 0 the open entry is updated in place and no new number is
                        // used.
                        if ( ! upd_stavku_zapisnika( ) ) return false;
                      }
                  }
                  else
                  {
                      //  Za artikl jos nema zapisa: novi zapisnik se pravi
                      //  samo ako se cijena promijenila

                      if ( zap_cijena1 != zap1_cijena1 ) 
                      {
                          if ( ! citaj_broj_zap( ) ) return false;
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika( ) ) return false;
                          if ( ! update_stavka_primke_zap( ) ) return false;
                      }
                  }

                rs.close();
                stmt_read.close();

              return true;
            }

             catch ( Exception sqle ) 
             { 
              sqle.printStackTrace(); 
              System.out.println( sqle.getMessage() ); 
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert( sqle.getMessage() ) );
              return false;
             }
    }



    /**
     * This copies the key fields from the closed record rs under the new number insert_zapisnik
     * with status 0, using the current quantity and the new price.
     */
    private boolean ins_stavku_zapisnika1( ResultSet rs )
    {
      PreparedStatement stmt;
      try
      {

          stmt = con.prepareStatement( "insert into tpromc_prep ( " +
                                         "      poduzece  " +
                                         ",       siftrg    " +
                                         ",       godina    " +
                                         ",       redni     " +
                                         ",       status    " +
                                         ",       sifart    " +
                                         ",       datum     " +
                                         ",       sifpor    " +
                                         ",       bropri1   " +
                                         ",       brstapri1 " +
                                         ",       bropri2   " +
                                         ",       brstapri2 " +
                                         ",       kolinv    " +
                                         ",       stcije    " +
                                         ",       novcije   " +
                                         ",       komentar    " +
                                         ")  values " +
                                         " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" );


          stmt.setInt(    1,  rs.getInt  ("poduzece"  ) );
          stmt.setInt(    2,  rs.getInt  ("siftrg"    ) );
          stmt.setInt(    3,  rs.getInt  ("godina"    ) );
          stmt.setInt(    4,  insert_zapisnik );
          // Status 0 marks the new record as open, so a later pass updates it instead of opening
          // another.
          stmt.setInt(    5,  0   );
          stmt.setInt(    6,  rs.getInt("sifart"    ) );
          try
                               {
                                    ddd = rs.getString("datum");
                                    // The date is rebuilt as yyyy-MM-dd from the text form.
                                    // substring(8) takes everything after the month, so any time
                                    // part stays and valueOf then fails.
                                    dyear = ddd.substring  (0, 4);
                                    dmonth = ddd.substring (5, 7);
                                    dday = ddd.substring   (8);
                                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                                    stmt.setDate(   7,   java.sql.Date.valueOf( novi_datum ) );

                                }
                               catch (Exception sqlf)
                                {
                                    // On failure parameter 7 stays unset, and the insert below
                                    // then depends on the driver's handling of an unbound
                                    // parameter.
                                    System.out.println(sqlf);
                                }
          stmt.setInt(    8,  rs.getInt  ("sifpor"    ) );
          stmt.setInt(    9,  rs.getInt  ("bropri1"   ) );
          stmt.setInt(    10,  rs.getInt  ("brstapri1") );
          stmt.setInt(    11, rs.getInt  ("bropri2"   ) );
          stmt.setInt(    12, rs.getInt  ("brstapri2" ) );
          // The quantity and the new price come from the static zap_ fields set before this call.
          // Only stcije is copied from the old record.
          stmt.setDouble( 13, zap_kolicina                 );
          stmt.setDouble( 14, rs.getDouble  ("stcije"    ) );
          stmt.setDouble( 15, zap1_cijena1                  );
          // The comment records the source note, for example "1234/racun MP".
          stmt.setString( 16, insert_brojizd + "/racun MP"   );
          stmt.executeUpdate();

          stmt.close();

        return true;
     }
    catch ( Exception sqle ) 
     { 
      sqle.printStackTrace(); 
      System.out.println( sqle.getMessage() ); 
      poruka.setForeground( Color.red );
      poruka.setText( Fun.Convert( sqle.getMessage() ) );
      return false;
     }
    }


    }
