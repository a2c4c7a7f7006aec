/*
 * Swing dialog that copies the rows of one posting scheme in table tshema_mp_gk to a new scheme
 * code and name, within one company and year. The constructor reads the context, the target code
 * and the target name from args, loads connection settings through IniXml, opens one JDBC
 * connection that is kept until the window closes, and builds the form. Pressing OK first runs
 * ctrl_plac, which checks the input and asks the database whether the target code is still free
 * and the source code exists. Only then does upd_tshema copy the rows with one INSERT ... SELECT,
 * after which the parent Mp71p01_1 is refreshed. Every query shares the connection con and reads
 * the field values at click time.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaMpGk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class  Mp71p01_4 extends MyJFrame 
                      implements ActionListener {

      /**
       * Integer format with grouping turned off, so a code such as 1234 is shown as "1234" and not
       * "1,234"; the field text is later given to Integer.parseInt, which would reject a grouping
       * separator.
       */
      private NumberFormat cijeli_brojevi;
    

      /**
       * Base name of the help PDF; the Help button builds helpDirectory + "/" + this + ".pdf", for
       * example ".../Mp71p01_4.pdf".
       */
      public String w_prghelp     = "Mp71p01_4";
      
      public String helpDirectory      = "";
      public String databaseDirectory  = "";
      public String sNameOfPdf         = "";
      public String acrobatpath        = "";
      public String pdfDirectory       = "";

      public String dbDriver           = "";
      public String dbUrl              = "";
      public String dbUser             = "";
      public String dbPassword         = "";

      /**
       * Single connection opened in the constructor and used by both checks and by the insert; it
       * stays null if the connect fails, and every later query then throws and is caught as a
       * failure.
       */
      public Connection  con;

      /**
       * Filled from args[0] to args[6]; company and year are bound into every query with
       * Integer.parseInt, so those two must hold integer text.
       */
      public String w_poduzece  = "0" ;
      public String w_nivo      = "0" ;      
      public String w_skladiste = "0" ;
      public String w_trgovina  = "0" ;
      public String w_godina    = "0" ;
      public String w_status    = "0" ;
      public String w_operater    = "" ;

    
      /**
       * Status line under the form; errors are written in red, and the success message is written
       * in dark green.
       */
      protected JLabel            poruka;
      public String               werrmsg="";
      
      /**
       * Target scheme code, filled from args[7] and made read-only.
       */
      public JFormattedTextField   w_sifplac  ;
      /**
       * Source scheme code typed by the user; it must parse as an int of at least 1.
       */
      public JFormattedTextField   w_sifras1  ;
      /**
       * Name for the new scheme, filled from args[8]; it cannot be blank.
       */
      public JFormattedTextField   w_nazplac  ;
      
      public TshemaMpGk_Combo   Cshema;

      /**
       * f1 is the same object as this, and parent is the frame that is told to refresh after a
       * successful copy.
       */
      Mp71p01_4  f1;
      Mp71p01_1 parent; 
      /**
       * Kept as a field so the OK listener can disable its own button after the rows are inserted.
       */
      JButton   wok = null;


      public Mp71p01_4 ( final String[] args , Mp71p01_1 prnt ) {

             super.setTitle("Kopiranje iz sheme");

             f1 = this;
             parent = prnt ;

             f1.setSize(650,240);
             Fun.center(f1);

             // args must hold at least nine elements: indexes 0 to 6 are the context, and 7 and 8
             // are the target code and name read further down.
             w_poduzece   = args[0];
             w_nivo       = args[1];
             w_skladiste  = args[2];
             w_trgovina   = args[3];
             w_godina     = args[4];
             w_status     = args[5];
             w_operater   = args[6];

             try {
                   // If loading the settings fails, the stack trace is printed and construction
                   // goes on; the lookups below then pass "N/A" as the fallback value.
                   IniXml.IniXml() ;
             }
             catch (Exception ep) {
                   ep.printStackTrace();
             }


             helpDirectory      = IniXml.opcije.get("helpDirectory"      ,  "N/A" ) ;
             databaseDirectory  = IniXml.opcije.get("databaseDirectory"  ,  "N/A" ) ;
             pdfDirectory       = IniXml.opcije.get("pdfDirectory"       ,  "N/A" ) ;
             acrobatpath        = IniXml.opcije.get("acrobatpath"        ,  "N/A" ) ;

             dbDriver           = IniXml.opcije.get("dbDriver"           ,  "N/A" ) ;
             dbUrl              = IniXml.opcije.get("dbUrl"              ,  "N/A" ) ;
             dbUser             = IniXml.opcije.get("dbUser"             ,  "N/A" ) ;
             dbPassword         = IniXml.opcije.get("dbPassword"         ,  "N/A" ) ;

             try{

                    String databaseDriverName = dbDriver ;

                    // Loading the driver class by name lets the driver register itself before
                    // DriverManager.getConnection is called.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
             }
             catch (Exception sqle)  {
                   sqle.printStackTrace();
                   System.out.println (sqle.getMessage());
             }



            f1.addWindowListener(new WindowAdapter() {

                           public void windowClosing(WindowEvent e) {

                                 try{

                                        // Any exception here is ignored, including the one thrown
                                        // when con is null because the connect failed.
                                        con.close();
                                 }
                                 catch (Exception e1) {}  ;

                           }

            });


            cijeli_brojevi    = NumberFormat.getIntegerInstance();
            cijeli_brojevi.setGroupingUsed(false);


            w_sifplac  = new JFormattedTextField(cijeli_brojevi);
            w_sifras1  = new JFormattedTextField(cijeli_brojevi);
            w_nazplac  = new JFormattedTextField();
            
            w_sifplac.setValue(new Integer(0));
            w_sifras1.setValue(new Integer(0));
            w_nazplac.setValue(new String("")) ;
            
            // The combo is built around the source field w_sifras1 and is scoped to the same
            // company and year as the queries; the local variable is the one placed on the form.
            TshemaMpGk_Combo Cshema = new  TshemaMpGk_Combo(w_sifras1 , 25 , w_poduzece  , w_godina) ;

            JLabel  l_sifplac    = new JLabel(Fun.Convert("[ifra sheme : "));
            JLabel  l_sifras1    = new JLabel(Fun.Convert("Kopirati iz : "));
            JLabel  l_nazplac    = new JLabel(Fun.Convert("Naziv  : "));


            l_sifplac.setLabelFor(w_sifplac);
            l_nazplac.setLabelFor(w_nazplac);


            w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
            w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
            w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

            // args[7] must be integer text, or Integer.parseInt throws NumberFormatException out
            // of the constructor.
            w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
            w_nazplac.setValue(new String(args[8]));
            

            // The target code is fixed by the caller, so only the name and the source code can be
            // edited.
            w_sifplac.setEditable(false);
            
            w_sifplac.setColumns(5);
            w_sifras1.setColumns(5);
            w_nazplac.setColumns(40);

            // Tabbing or clicking into the read-only target field sends focus straight on to the
            // source field.
            w_sifplac.addFocusListener(  new FocusAdapter() {
                                                           public void focusGained(FocusEvent e) {
                                                           w_sifras1.requestFocus() ;   
                                                         }
                                        });
                    


            poruka = new JLabel(" ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c  = new GridBagConstraints();


            textControlsPane.setLayout(gridbag);

            // Labels sit in column 0 aligned right and fields sit in column 1 aligned left; the
            // 5-pixel top inset carries over to every later cell because c is reused.
            c.anchor = GridBagConstraints.EAST;
            c.insets.top = 5;
            c.fill  = GridBagConstraints.NONE;

            c.weightx = 0.0;
            c.weighty = 0.0;

            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifplac, c);
            textControlsPane.add(l_sifplac);
            

            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_nazplac, c);
            textControlsPane.add(l_nazplac);

            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifras1, c);
            textControlsPane.add(l_sifras1);

            // Rows are ordered as target code, name, source code, then the combo under the source
            // code in row 3.
            c.anchor = GridBagConstraints.WEST;
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifplac, c);
            textControlsPane.add(w_sifplac);

            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_nazplac, c);
            textControlsPane.add(w_nazplac);

            c.gridx = 1;
            c.gridy = 2;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifras1, c);
            textControlsPane.add(w_sifras1);

            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Cshema, c);
            textControlsPane.add(Cshema);


            // The message row spans all columns; gridy 14 still sits directly under row 3, because
            // GridBagLayout gives empty rows no height.
            c.gridwidth = GridBagConstraints.REMAINDER;

            c.anchor = GridBagConstraints.CENTER;
            c.gridx  = 0;
            c.gridy  = 14;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);

            textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);


            JPanel p = new JPanel();

            wok = new JButton("OK");
            JButton wcancel = new JButton(Fun.Convert("Clear"));
            JButton whelp   = new JButton(Fun.Convert("Pomo}"));

            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);
            whelp.setMnemonic(KeyEvent.VK_H);


            // The new rows are written only when ctrl_plac passes; OK is then disabled so a second
            // click cannot insert the same scheme twice. The success message shows only when
            // upd_tshema succeeds.
            wok.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                         
                         // Clears the message left by the previous click before the checks run.
                         poruka.setText(" ");
                         
                         // The && means upd_tshema runs only after every check has passed; if the
                         // insert fails, the message stays blank and the error goes only to the
                         // console.
                         if ( ctrl_plac() && upd_tshema() ) {
                            
                             // Asks the frame that opened this dialog to refresh once the new rows
                             // exist.
                             parent.refresh() ;

                             poruka.setForeground( Color.green.darker() );
                             poruka.setText(Fun.Convert("Shema dodana !! ")); 
                             wok.setEnabled(false);

                         }

                    }

            });




          wcancel.addActionListener(new ActionListener() { 

                                        public void actionPerformed(ActionEvent e) {

                                               // Only the name is reset; OK is not enabled again,
                                               // so after a successful copy this dialog cannot add
                                               // another scheme.
                                               clear_data();

                                        }

          });
 


          whelp.addActionListener(new ActionListener() {

                                        public void actionPerformed(ActionEvent e){ 

                                               String[] ppp = new String[1];

                                               // For example, with helpDirectory "/help" the path
                                               // becomes "/help/Mp71p01_4.pdf", passed to Fun.run
                                               // as a one-element array.
                                               ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
                                               try {
                                                     Fun.run(ppp);
                                               }
                                               catch (Exception e1) {
                                                     e1.printStackTrace();
                                               } 

                                        }  

           });


           p.add(wok);
           p.add(wcancel);
           p.add(whelp);

           BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
           p.setLayout(leftBox1);

           JPanel contentPane = new JPanel();
           BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
           contentPane.setLayout(box);
           contentPane.add(leftPane);
           contentPane.add(p);

           setContentPane(contentPane);
           Fun.center(this);
 }                                    





                        public void actionPerformed(ActionEvent e) { 

                         }

                        

                     /**
                      * Clears the name; the read-only target code, the source code and the disabled
                      * state of OK are left as they are.
                      */
                     private boolean   clear_data ( ) {

                             w_nazplac.setValue(new String("")) ;

                             return true; 
                     }

                     

                    /**
                     * Runs the checks in a fixed order and stops at the first one that fails:
                     * non-blank name, non-blank source, source at least 1, target not yet present,
                     * source present. Each input failure moves focus to the field at fault and
                     * writes a message. A database error returns false with output only on the
                     * console.
                     */
                    private boolean  ctrl_plac () {



                            if (w_nazplac.getText().trim().length() == 0)
                            {      
                                  w_nazplac.requestFocus();
                                  poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
                                  return false ;
                            }
                            
                            if (w_sifras1.getText().trim().length() == 0)
                            {      
                                  w_sifras1.requestFocus();
                                  poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
                                  return false ;
                            }
                            
                            // With the starting value left in place, the text is "0": it passes
                            // the blank check but is rejected here; non-numeric text would make
                            // parseInt throw, and that is not caught in this method.
                            if (Integer.parseInt(w_sifras1.getText().trim()) <  1 )
                            {      
                                  w_sifras1.requestFocus();
                                  poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!"));
                                  return false ;
                            }
                                  

                            // Looks for row redbr 1 with ozkni 1 under the target code; for
                            // example, if code 12 already has that row, its stored name is copied
                            // into the name field so the user sees which scheme holds the code.
                            try  {

                                 String sql = "select nazivs from tshema_mp_gk  " +
                                              "where         poduzece =  ? " +
                                              "  AND   godina   =  ? " +
                                              "  and   ozkni = 1 " +
                                              "  AND   sifras   =  ? " +
                                              "  AND   redbr    =  1 " ;
                                                      


                                 PreparedStatement   stmt_read  = con.prepareStatement(sql);
                                 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                                 stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
                                 stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
                                 ResultSet   rs         = stmt_read.executeQuery();


                                 if ( rs.next() ) {
                                       
                                         w_nazplac.requestFocus();
                                         w_nazplac.setValue(rs.getString("nazivs")) ;

                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
                                         // The result set and statement are closed on both the
                                         // found and not-found paths before returning.
                                         rs.close();
                                         stmt_read.close();
                                         return false ;
                                 }   

                                 rs.close();
                                 stmt_read.close();
                            }  
                            catch (Exception sqle)  {
                                    sqle.printStackTrace();
                                    System.out.println (sqle.getMessage());
                                    return false ;
                            }
                          



                            // Runs the same query bound to the source code instead; a source that
                            // has ozkni 1 rows but no row with redbr 1 is reported as missing
                            // here.
                            try  {

                                 String sql = "select nazivs from tshema_mp_gk  " +
                                              "where         poduzece =  ? " +
                                              "  AND   godina   =  ? " +
                                              "  and   ozkni = 1 " +
                                              "  AND   sifras   =  ? " +
                                              "  AND   redbr    =  1 " ;
                                                      


                                 PreparedStatement   stmt_read  = con.prepareStatement(sql);
                                 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                                 stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
                                 stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
                                 ResultSet   rs         = stmt_read.executeQuery();


                                 if ( !rs.next() ) {
                                       
                                         w_sifras1.requestFocus();
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
                                         rs.close();
                                         stmt_read.close();
                                         return false ;
                                 }   

                                 rs.close();
                                 stmt_read.close();
                            }  
                            catch (Exception sqle)  {
                                    sqle.printStackTrace();
                                    System.out.println (sqle.getMessage());
                                    return false ;
                            }


                            

                   return true ;

         }


         /**
          * Copies every ozkni 1 row of the source scheme in the same company and year as one
          * statement, keeping each row's redbr, konto, dali_rj, oznaka, formula, ozkni and vrprom.
          * Returns false only if an exception is thrown.
          */
         private boolean upd_tshema () {
         

                 try {

                       // the new scheme name is bound as a parameter
                       PreparedStatement stmt = con.prepareStatement("Insert into  tshema_mp_gk   select poduzece , godina   ,"  + 
                                   " ? , " +
                                   " ? ,"  + 
                                   " redbr    ,"  +   
                                   " konto    ,"  +   
                                   " dali_rj  ,"  +   
                                   " oznaka   ,"  +   
                                   " formula  , " +   
                                   " ozkni    , " + 
                                   " vrprom     " +   
                                   " from tshema_mp_gk where   " +
                                   "        poduzece =  ? " +
                                   "  AND   godina   =  ? " +
                                   "  and   ozkni = 1 " +
                                   "  AND   sifras   =  ? " ) ;
                       // Parameters 1 and 2 fill the new rows, and 3 to 5 select the source; for
                       // example, target 12 named "Sales" copied from source 5 writes every ozkni
                       // 1 row of scheme 5 again under 12 with that name.
                       stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim())) ;
                       stmt.setString(2, w_nazplac.getText().trim()) ;
                       stmt.setInt(3, Integer.parseInt(w_poduzece.trim())) ;
                       stmt.setInt(4, Integer.parseInt(w_godina.trim())) ;
                       stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim())) ;
                                       
                       // The affected row count is not checked, so the method returns true however
                       // many rows were copied.
                       stmt.executeUpdate() ;
                       stmt.close() ;
                       return true;

                 }

                 catch (Exception sqle)  {
                          sqle.printStackTrace();
                          System.out.println (sqle.getMessage());
                          return false;

                 }

         }


         /**
          * The extra parent argument means this is not the JVM entry point; it builds the dialog
          * with the caller's args and parent and makes it visible.
          */
         public static void main( final String[] args , Mp71p01_1 prnt )  {

                 Mp71p01_4  tf = new Mp71p01_4(args , prnt);
                 tf.setVisible(true);
         }
 

}
