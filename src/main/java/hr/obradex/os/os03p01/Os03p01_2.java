/*
 * Opens a Swing form for editing one group row of table tamog, picked by company, year, oj and
 * group code passed on the command line. main copies the first seven arguments into static fields,
 * loads settings through IniXml, opens the shared static JDBC connection and then builds the
 * frame. The constructor reads the eighth argument as the group code and selects the matching row
 * into the fields. OK checks the fields with ctrl_all, then runs ins_data in a manual transaction
 * and commits or rolls back. Clear resets the editable fields, Help opens a PDF, and closing the
 * window closes the connection.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOS_AOP_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the edit form; its static fields carry the run parameters and the connection from
 * main to the constructor and the button handlers, so main must fill them before it builds the
 * frame.
 */
public class Os03p01_2 extends MyJFrame implements ActionListener
{
      /**
       * Integer format with grouping turned off, so 1234 would print as "1234" and not "1,234".
       */
      private NumberFormat cijeli_brojevi;
      
// ------------------------------------------------------ Deklaracija varijabli ------------------------------------------------

      public static String w_prghelp     = "Os03p01_2"; 
      public static String helpDirectory = ""; 
      public static String databaseDirectory = ""; 
      public static String sNameOfPdf        = ""; 
      public static String acrobatpath       = ""; 
      public static String pdfDirectory      = ""; 
      public static String dbDriver  = "";
      public static String dbUrl  = "";
      public static String dbUser  = "";
      public static String dbPassword  = "";

      /**
       * Shared by the constructor's select, ins_data and the OK handler's transaction calls; it is
       * opened in main and closed when the window closes.
       */
      public static Connection con;
      /**
       * Set from args[0]; bound as the poduzece key in both the select and the update.
       */
      public static String p_poduzece  ="0";
      public static String p_nivo      ="0";
      public static String p_skladiste ="0";
      /**
       * Set from args[3]; bound as the oj key, so the row's oj column is matched against this
       * value.
       */
      public static String p_trgovina  ="0";
      /**
       * Set from args[4]; bound as the godina key in both statements.
       */
      public static String p_godina    ="0";
      public static String p_status    ="0";
      public static String p_operater  ="" ;

      public String werrmsg     = "";
// --------------------------------------------------------------------------------------------------------------------------

// ---------------------------------------------------------------------------------------------- osnovni objekti

      public JFormattedTextField w_sifgrup    ;
      public JFormattedTextField w_nazgrup    ;
      public JFormattedTextField w_vjektr     ;
      public JFormattedTextField w_gstopa     ;
      public JFormattedTextField w_mstopa     ;
      public JFormattedTextField w_gstopai    ;
      public JFormattedTextField w_mstopai    ;
      public JFormattedTextField w_aop        ;
             
 // ======================================================================  kraj deklaracija ======================================
       static int w_konto8 = 0 ;  

    /**
     * Status line at the bottom: green for success, red for the missing-row case; ctrl_all writes
     * its messages in whatever colour is current.
     */
    JLabel poruka            ;  // za ispis poruka -- OBAVIJESTI O RADU

 public Os03p01_2(String args[]) throws ParseException
 {
 super ();
 setTitle ("Mijenjanje amortizacionih grupa");
 setSize(550,470) ;
 Fun.center(this);

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  // "##0" prints whole numbers without grouping, e.g. 42 as "42".
  DecimalFormat      f_sifgrup        = new DecimalFormat("##0");
  // Forty '*' slots, each taking any character, so the name is held as a fixed 40-character text;
  // ins_data trims it before saving.
  MaskFormatter      f_nazgrup        = new MaskFormatter("****************************************"); 
  DecimalFormat      f_vjektr         = new DecimalFormat("##0");
  // Three decimals, e.g. 12.5 shows as "12.500"; this one instance is shared by all four rate
  // fields.
  DecimalFormat      f_gstopa         = new DecimalFormat("##0.000");
  // Three '*' slots for the AOP code; the blank value "   " trims to empty, which ctrl_all
  // rejects.
  MaskFormatter      f_aop            = new MaskFormatter("***");


         ///  -------------------------  konstruktori -----------------------------------

          w_sifgrup    = new JFormattedTextField(f_sifgrup  );
          w_nazgrup    = new JFormattedTextField(f_nazgrup  );
          w_vjektr     = new JFormattedTextField(f_vjektr   );
          w_gstopa     = new JFormattedTextField(f_gstopa   );
          w_mstopa     = new JFormattedTextField(f_gstopa   );
          w_gstopai    = new JFormattedTextField(f_gstopa   );
          w_mstopai    = new JFormattedTextField(f_gstopa   );
          w_aop        = new JFormattedTextField(f_aop       ); 

              
         // Placeholder values give each field a typed value before the row is loaded; clear_data
         // resets to the same values except the code.
         w_sifgrup.setValue(new Integer(0)); 
         w_nazgrup.setValue(new String("")); 
         w_vjektr.setValue(new Integer(0)); 
         w_gstopa.setValue(new Double(0.)); 
         w_mstopa.setValue(new Double(0.)); 
         w_gstopai.setValue(new Double(0.)); 
         w_mstopai.setValue(new Double(0.)); 
         w_aop.setValue(new String("   ")); 
 
                // The combo is given the AOP field and is placed 20 pixels to its right, centred
                // on it vertically, by the Caop layout constraints.
                TipOS_AOP_Combo Caop = new TipOS_AOP_Combo(w_aop,25);

          JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra ")); 
          JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv ")); 
          JLabel l_vjektr  = new JLabel(Fun.Convert("Vjek trajanja")); 
          JLabel l_gstopa  = new JLabel(Fun.Convert("Godišnja stopa")); 
          JLabel l_mstopa  = new JLabel(Fun.Convert("Mjesečna stopa")); 
          JLabel l_gstopai = new JLabel(Fun.Convert("God. interna stopa")); 
          JLabel l_mstopai = new JLabel(Fun.Convert("Mjes. interna stopa")); 
          JLabel l_aop     = new JLabel(Fun.Convert("AOP oznaka")); 

         l_sifgrup.setLabelFor(w_sifgrup);
         l_nazgrup.setLabelFor(w_nazgrup);
         l_vjektr.setLabelFor(w_vjektr);
         l_gstopa.setLabelFor(w_gstopa);
         l_mstopa.setLabelFor(w_mstopa);
         l_gstopai.setLabelFor(w_gstopai);
         l_mstopai.setLabelFor(w_mstopai);
         l_aop.setLabelFor(w_aop);

         w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe"));
         w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe"));
         w_vjektr.setToolTipText(Fun.Convert("Vjek trajanja"));
         w_gstopa.setToolTipText(Fun.Convert("Godišnja stopa"));
         w_mstopa.setToolTipText(Fun.Convert("Mjesečna stopa"));
         w_gstopai.setToolTipText(Fun.Convert("Godišnja interna stopa"));
         w_mstopai.setToolTipText(Fun.Convert("Mjesečna interna stopa"));
         w_aop.setToolTipText(Fun.Convert("AOP oznaka dugotrajne imovine"));  

    /*=================================================================
        READ me !
      ================================================================*/

      w_sifgrup.setValue(new Integer(Integer.parseInt(args[7]))); 

            // Created before the select so the no-row branch can write its red message into it.
            poruka = new JLabel(" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.green.darker());

           try 
           {     
            // Selects the group by its four key columns; only the first returned row is read into
            // the fields.
            String sql = new StringBuilder()
            .append(" select ")        
            .append("        poduzece , sifgrup   , nazgrup   , vjektr   , gstopa    , mstopa    , gstopai   , mstopai   , sifaop  ")    
            .append("    from tamog ")   
            .append("   where   ")   
            .append("               poduzece = ? ")
            .append(" and godina = ? ")
            .append(" and oj = ? ")
            .append("  and   sifgrup   = ? ")
            .append("order by poduzece,sifgrup").toString() ;             
                           
                              // The fourth parameter is the displayed text of the code field,
                              // formatted by "##0", so 5 is sent as "5" with no padding or
                              // grouping.
                              PreparedStatement   stmt_read  = con.prepareStatement(sql);
                              // Parameters are bound as strings in the order of the where clause:
                              // company, year, oj from p_trgovina, then group code.
                              stmt_read.setString(1, p_poduzece);
                              stmt_read.setString(2, p_godina);
                              stmt_read.setString(3, p_trgovina);
                              stmt_read.setString(4, w_sifgrup.getText());
                              ResultSet rs = stmt_read.executeQuery ();
               
                 // When no row matches, the fields keep their placeholder values and the message
                 // turns red; the form still opens, and OK then tries an update that changes no
                 // rows and is rolled back.
                 if (rs.next())
                  {
                   w_nazgrup.setValue(new String(rs.getString("nazgrup"))); 
                   w_vjektr.setValue(new Integer(rs.getInt("vjektr"))); 
                   w_gstopa.setValue(new Double(rs.getDouble("gstopa"))); 
                   w_mstopa.setValue(new Double(rs.getDouble("mstopa"))); 
                   w_gstopai.setValue(new Double(rs.getDouble("gstopai"))); 
                   w_mstopai.setValue(new Double(rs.getDouble("mstopai"))); 
                   // setText rather than setValue hands the fetched code straight to the masked
                   // field's text.
                   w_aop.setText(new String(Fun.myGetString(rs,"sifaop"))); 
                  }
                  else
                  {
                  poruka.setForeground(Color.red);   
                  poruka.setText(Fun.Convert("Fatalna greška- nema podataka !!!)) "));
                  }
                 rs.close();
                 stmt_read.close();
               }
               catch ( Exception sqle )
               {
                 // Any failure in the select is only printed; the form then opens with whatever
                 // values were set before it.
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());                
               }

              // The code is the row key, so it is shown read-only and the form never changes it.
              w_sifgrup.setEditable(false);
              w_sifgrup.setColumns(2);
              w_nazgrup.setColumns(20);
              w_vjektr.setColumns(2);
              w_gstopa.setColumns(4);
              w_mstopa.setColumns(4);
              w_gstopai.setColumns(4);
              w_mstopai.setColumns(4);
              w_aop.setColumns(3);
              // Because of the focus listener below, focus asked for the code field moves on to
              // the name field.
              w_sifgrup.requestFocus();


          // Whenever the read-only code field gains focus it passes it to the name field, so
          // requestFocus calls on w_sifgrup, here, in clear_data and in ctrl_all, put the cursor
          // in the name field.
          w_sifgrup.addFocusListener(new FocusAdapter(){
              public void focusGained(FocusEvent e){w_nazgrup.requestFocus();}
              }
          );

      // ====================================  textControlsPane =====================================================      

      JPanel textControlsPane = new JPanel();

      JButton wok = new JButton ("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      // OK handler: clears the message, checks the fields, then saves in one transaction.
      wok.addActionListener(new ActionListener()
            {
              public void actionPerformed (ActionEvent  e)
         {
          // -----------------------------------------------
	    poruka.setText(" ");

            // If a check fails nothing is written; ctrl_all has already set the message and the
            // focus.
            if (ctrl_all())
            {
              try {
                             // Auto-commit is switched off so the update can be committed or
                             // rolled back as one unit.
                             con.setAutoCommit(false);
                             if (!ins_data()) 
                     { 
                   // A false result from ins_data, e.g. when no row matched the key, is turned
                   // into an exception so it takes the rollback path below.
                   throw new Exception(" Greska kod ispravka !!") ; 
                     } ;
                 con.commit();
              } 
              catch( Exception sqle ) 
              {
              try
                {
               // Undoes the update; any exception from the rollback or the dialog is dropped by
               // the empty catch.
               con.rollback() ;
               con.setAutoCommit(true);
               System.out.println( "rollback" );
               // The user sees the exception's localized message, such as the text thrown above
               // when ins_data returns false.
               Fun.ErrDialog(null, sqle.getLocalizedMessage()) ;
                }
               catch( Exception e1 ){};  
              }
              // Restores auto-commit after a successful commit too, since the catch block runs
              // only on failure.
              try{con.setAutoCommit(true);} catch(Exception e1){};   
             // Called after every OK press that passes the checks, whether the save was committed
             // or rolled back.
             Os03p01.pomrefresh(); 
            }
         // ----------------------------------------------
         }
            } 
                    );

      // Clear resets the fields only; it neither touches the database nor reloads the row.
      wcancel.addActionListener(new ActionListener()
            {public void actionPerformed (ActionEvent  e){clear_data();} } );

      whelp.addActionListener(new ActionListener()
            {public void actionPerformed (ActionEvent  event){
              // With helpDirectory "/help" this builds "/help/Os03p01_2.pdf", passed to Fun.run as
              // a one-element array.
              String [] ppp = {   helpDirectory+"/"+w_prghelp+".pdf"    } ;
              try {   Fun.run(ppp); } catch(Exception e){ e.printStackTrace(); }  }
            } );

      //obavijesti o uspjehu

      JPanel por = new JPanel();
      // A single-cell grid lets the message label fill the whole strip.
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

       // Each string ties one edge or centre of a named component to another's; the names must
       // match the keys given to add below. Rows stack 20 pixels below the label above, and every
       // field lines up on w_sifgrup.left, 90 pixels right of the code label. OK ends 20 pixels
       // left of centre, Clear and Help follow 4 pixels apart, and the message strip sits 4 pixels
       // above them.
       String constraints[] ={       "l_sifgrup.top=form.top+30" ,
                                       "l_sifgrup.left=form.left+20" ,
                               "w_sifgrup.top=l_sifgrup.top" ,
                              "w_sifgrup.left=l_sifgrup.right+90" ,

                                      "l_nazgrup.top=l_sifgrup.bottom+20" ,
                                      "l_nazgrup.left=form.left+20" ,
                               "w_nazgrup.top=l_nazgrup.top" ,
                              "w_nazgrup.left=w_sifgrup.left" ,

                                      "l_vjektr.top=l_nazgrup.bottom+20" ,
                                      "l_vjektr.left=form.left+20" ,
                               "w_vjektr.top=l_vjektr.top" ,
                              "w_vjektr.left=w_sifgrup.left" ,

                                      "l_gstopa.top=l_vjektr.bottom+20" ,
                                      "l_gstopa.left=form.left+20" ,
                               "w_gstopa.top=l_gstopa.top" ,
                              "w_gstopa.left=w_sifgrup.left" ,

                                      "l_mstopa.top=l_gstopa.bottom+20" ,
                                      "l_mstopa.left=form.left+20" ,
                               "w_mstopa.top=l_mstopa.top" ,
                              "w_mstopa.left=w_sifgrup.left" ,


                                      "l_gstopai.top=l_mstopa.bottom+20" ,
                                      "l_gstopai.left=form.left+20" ,
                               "w_gstopai.top=l_gstopai.top" ,
                              "w_gstopai.left=w_sifgrup.left" ,


                                      "l_mstopai.top=l_gstopai.bottom+20" ,
                                      "l_mstopai.left=form.left+20" ,
                               "w_mstopai.top=l_mstopai.top" ,
                              "w_mstopai.left=w_sifgrup.left" ,

                                      "l_aop.top=l_mstopai.bottom+20" ,
                                      "l_aop.left=form.left+20" ,
                               "w_aop.top=l_aop.top" ,
                              "w_aop.left=w_sifgrup.left" ,

                             "Caop.vcenter=w_aop.vcenter" ,
                            "Caop.left=w_aop.right+20" ,

                              "por.bottom=wcancel.top-4" ,
                            "por.hcenter=form.hcenter" ,

                              "wok.bottom=form.bottom-8" ,
                        "wok.right=form.hcenter-20" ,

                            "wcancel.bottom=wok.bottom" ,
                               "wcancel.top=wok.top" ,
                       "wcancel.left=wok.right+4" ,

                            "whelp.bottom=wcancel.bottom" ,
                               "whelp.top=wcancel.top" ,
                       "whelp.left=wcancel.right+4"      };


       XmFormLayout mfm = new XmFormLayout (constraints  );
         mfm.setDebug(false);
         // The constraints take effect only for components added under exactly the names used in
         // them.
         textControlsPane.setLayout(mfm);
         textControlsPane.setPreferredSize(new Dimension(300, 300));
         textControlsPane.add("l_sifgrup", l_sifgrup);
         textControlsPane.add("w_sifgrup", w_sifgrup);

         textControlsPane.add("l_nazgrup", l_nazgrup);
         textControlsPane.add("w_nazgrup", w_nazgrup);

         textControlsPane.add("l_vjektr", l_vjektr);
         textControlsPane.add("w_vjektr", w_vjektr);

         textControlsPane.add("l_gstopa", l_gstopa);
         textControlsPane.add("w_gstopa", w_gstopa);

         textControlsPane.add("l_mstopa", l_mstopa);
         textControlsPane.add("w_mstopa", w_mstopa);

         textControlsPane.add("l_gstopai", l_gstopai);
         textControlsPane.add("w_gstopai", w_gstopai);

         textControlsPane.add("l_mstopai", l_mstopai);
         textControlsPane.add("w_mstopai", w_mstopai);

         textControlsPane.add("l_aop", l_aop);
         textControlsPane.add("w_aop", w_aop);
         textControlsPane.add("Caop", Caop);

         textControlsPane.add("por",por);
         textControlsPane.add("wcancel",wcancel);
         textControlsPane.add("whelp",whelp);
         textControlsPane.add("wok",wok);

          // The constraint panel becomes the whole content of the window.
          setContentPane(textControlsPane);

      //=========================================================
      }

         /**
          * The buttons use their own anonymous listeners, so this method of the implemented
          * interface does no work.
          */
         public void actionPerformed(ActionEvent e){
           }; // ------------------------------- POMOCNE FUNKCIJE ------------------------------

      /**
       * Resets every field except the read-only group code, which keeps the group being edited.
       */
      private boolean clear_data()
         {
         w_nazgrup.setValue(new String(""));      
         w_vjektr.setValue(new Integer(0));      
         w_gstopa.setValue(new Double(0.));      
         w_mstopa.setValue(new Double(0.));      
         w_gstopai.setValue(new Double(0.));      
         w_mstopai.setValue(new Double(0.));      
         // Three spaces fill the three-slot AOP mask, as in the constructor.
         w_aop.setValue(new String("   ")); 

 	 // Focus moves on to the name field through the code field's focus listener.
 	 w_sifgrup.requestFocus();
	 return true;

         }    //clear_data  

        /**
         * Checks code, name, life and AOP code in that order; the first failing check moves focus
         * to its field, writes its message and returns false, so only one message shows at a time.
         */
        private boolean ctrl_all()
         {
          // Integer.parseInt throws NumberFormatException if the text is not a whole number; a
          // value of 0 counts as not entered.
          if (Integer.parseInt(w_sifgrup.getText().trim()) == 0)
           {
            w_sifgrup.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! ")) ;
            return false ;
            }
          if (w_nazgrup.getText().trim().length() == 0)
           {
            w_nazgrup.requestFocus();
            poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! ")) ;
            return false ;
            }
          // A life of 0 is treated as not entered; the four rate fields are not checked here.
          if (Integer.parseInt(w_vjektr.getText().trim()) == 0)
           {
            w_vjektr.requestFocus();
            poruka.setText(Fun.Convert("Unos vjeka trajanja je obavezan ! ")) ;
            return false ;
            }
          // The three blanks from the mask trim to "" and fail here.
          if (w_aop.getText().trim().compareTo("") == 0)
           {
            w_aop.requestFocus();
            poruka.setText(Fun.Convert("Unos AOP oznake dugotrajne imovine je obavezan ! ")) ;
            return false ;
            }
          return true;
          }  // ctrl_all


        /**
         * Writes the form back to the row keyed by company, year, oj and group code. Here oj is
         * taken from p_trgovina, as in the initial select. Any exception is
         * logged and reported as false, so the caller can roll back.
         */
        private boolean ins_data()
         {
            try 
          {
            // Writes every editable column; the where clause uses the same four keys as the
            // constructor's select, so the loaded row is the one updated.
            PreparedStatement stmt = con.prepareStatement( 
            new StringBuilder()
            .append("update tamog set ") 
            .append(" nazgrup = ? ,")
            .append(" vjektr  = ? ,")
            .append(" gstopa  = ? ,")
            .append(" mstopa  = ? ,")
            .append(" gstopai = ? ,")
            .append(" mstopai = ? ,")
            .append(" sifaop  = ?   ")
            .append(" where             ")
            .append(" poduzece = ? ")
            .append(" and godina =   ? ")
            .append(" and oj =   ? ")
            .append(" and  sifgrup   = ? ").toString());
            stmt.setString(1,w_nazgrup.getText().trim());
            // parseInt throws for text that is not a whole number; the catch below turns that into
            // false.
            stmt.setInt(2,Integer.parseInt(w_vjektr.getText().trim()));
            stmt.setDouble(3,MyDouble.parseDouble(w_gstopa.getText().trim()));
            stmt.setDouble(4,MyDouble.parseDouble(w_mstopa.getText().trim()));
            stmt.setDouble(5,MyDouble.parseDouble(w_gstopai.getText().trim()));
            stmt.setDouble(6,MyDouble.parseDouble(w_mstopai.getText().trim()));
            // The AOP code is trimmed, so a code like "A  " is stored as "A".
            stmt.setString(7,w_aop.getText().trim()); 
            stmt.setString(8,p_poduzece);
            stmt.setString(9,p_godina);
            stmt.setString(10,p_trgovina);
            // The code is bound untrimmed, just as the select bound it.
            stmt.setString(11,w_sifgrup.getText());
            // Prints the statement's toString, whose content depends on the JDBC driver.
            System.out.println(stmt.toString());
            int rows = stmt.executeUpdate();
            stmt.close();
            // Zero affected rows means no row has this key; false lets the caller roll back.
            if (rows == 0) return false;

            // The colour is set back to green because the constructor may have turned it red.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni" );
            return true;
             }
               catch (Exception sqle)
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
          }
           
           } //ins_data  

// =======================================================  pomocne funkcije ====================================================== 


  public static void
              main(String[] args)            throws ParseException 
      {
       // main needs at least seven arguments here, and the constructor reads an eighth, args[7],
       // as the group code; fewer arguments raise ArrayIndexOutOfBoundsException.
       p_poduzece  = args[0] ;
       p_nivo      = args[1] ;
       p_skladiste = args[2] ;
       p_trgovina  = args[3] ;
       p_godina    = args[4] ;
       p_status    = args[5] ;
       p_operater  = args[6] ;

        // **************************************************************
        // --------- HELP INIT------------------
        // **************************************************************
        
          try{IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
          
          // Settings are read after IniXml.IniXml() runs; if that call throws, the stack trace is
          // printed and the reads still go ahead.
          helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

          // The four database settings feed the driver load and getConnection below.
          dbDriver          = IniXml.opcije.get("dbDriver","N/A");
          dbUrl             = IniXml.opcije.get("dbUrl","N/A");
          dbUser            = IniXml.opcije.get("dbUser","N/A");
          dbPassword        = IniXml.opcije.get("dbPassword","N/A");

       // The connection must be opened before the frame is built, because the constructor queries
       // tamog through con straight away. If this fails, the error is shown and no frame opens.
       try 
         {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the settings before DriverManager
            // is asked for a connection.
            Class.forName(databaseDriverName).newInstance();
            con 
            =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } 
          catch ( Exception sqle )
          {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());                  
               Fun.ErrDialog(null, sqle.getLocalizedMessage());
               return;
           }


        // args is passed whole, since the constructor takes the group code from args[7].
        JFrame mm = new Os03p01_2 (args);
        mm.addWindowListener(new WindowAdapter()
         {   // Zatvori sve kad se zatvori prozor
          public void windowClosing(WindowEvent e)
          {
              // Closing the window closes the shared connection; any error is only printed.
              try   { con.close(); }
              catch ( Exception sqle )
              {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());                  
           } 
       }
        }
        );
        // The frame is shown only after the close listener is attached.
        mm.setVisible(true);

      }
     }
