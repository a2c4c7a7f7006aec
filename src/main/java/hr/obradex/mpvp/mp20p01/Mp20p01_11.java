/*
 * Shows a small search window for the parent Mp20p01_10 and turns what the user enters into extra
 * SQL conditions on the parent's query. main copies seven arguments into static fields, reads
 * settings through IniXml, opens a JDBC connection into the static con, then builds and shows the
 * frame. On Ok, the search text and the checkbox become "and" conditions written into
 * parent.s_where, and the parent is refreshed; then the frame is disposed and the connection
 * closed. Closing the window instead sets parent.s_where back to a single space and also closes
 * con. All parameters and con are static, so a later call to main replaces what an earlier one
 * set.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Mp20p01_11  extends MyJFrame implements ActionListener {

        private NumberFormat cijeli_brojevi;
       
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public static  String w_prghelp        = "Mp20p01_11";
   /**
    * These settings are filled by main from IniXml.opcije; a key that is absent falls back to
    * "N/A".
    */
   public static  String helpDirectory    = "";
   public static  String databaseDirectory= "";
   public static  String sNameOfPdf       = "";
   public static  String acrobatpath      = "";
   public static  String pdfDirectory     = "";
   public static  String dbDriver         = "";
   public static  String dbUrl            = "";
   public static  String dbUser           = "";
   public static  String dbPassword       = "";
   /**
    * One connection shared by every instance. It is opened in main, and closed either by Ok or by
    * closing the window.
    */
   public static  Connection con;
   /**
    * Only used by main to build sNameOfPdf as pdfDirectory + "Chk_novi_" + ".pdf".
    */
   public static  String   naziv_cjenika = "Chk_novi_"; 
   /**
    * The seven p_ fields hold args[0] to args[6] in this order: poduzece, nivo, skladiste,
    * trgovina, godina, status, operater.
    */
   public static String    p_poduzece = "0"; 
   public static String    p_nivo     = "0";  
   public static String    p_skladiste = "0"; 
   public static String    p_trgovina = "0"; 
   public static String    p_godina    = "0"; 
   public static String    p_status   = "0";   
   public static String    p_operater  = "";
   protected JLabel poruka;
   public String    werrmsg     = ""; 
   
     
   public JFormattedTextField w_prg;
   public Mp20p01_11 f1;
   public Mp20p01_10  parent;
   public JCheckBox   b_nula;
   
    /**
     * args must have at least seven elements, or the assignments below throw. The same copies are
     * made in main, so the fields are also set when the constructor is called directly.
     */
    public  Mp20p01_11(String[] args,Mp20p01_10 prnt) throws ParseException {
 
       super.setTitle("Traži ") ;
       f1 = this;
       parent = prnt;
       p_poduzece = args[0]; 
       p_nivo     = args[1];  
       p_skladiste= args[2]; 
       p_trgovina = args[3]; 
       p_godina    = args[4]; 
       p_status    = args[5]; 
       p_operater  = args[6];

       f1.addWindowListener(new java.awt.event.WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
                        
                  // Clearing the filter to a single space means the parent keeps no search
                  // condition from this window when it is closed without Ok.
                  parent.s_where = " ";       
  		  try {
                     con.close();
                   } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    } 
             };
       }
     );
    
 
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
    
  // Twenty '*' positions accept any 20 characters. Unfilled positions come back as placeholder
  // characters, which is why the Ok handler trims the text.
  MaskFormatter mf_naziv = new MaskFormatter("********************");
  w_prg            = new JFormattedTextField(mf_naziv);
  b_nula           = new JCheckBox();
      
  JLabel w_prgLabel   = new JLabel(Fun.Convert("Tekst " ));
  JLabel b_nulaLabel  = new JLabel(Fun.Convert("Samo prg-ovi koji imaju podataka " ));
      
  w_prgLabel.setLabelFor(w_prg);
  
  // Customize tool tips.
  w_prg.setToolTipText     (Fun.Convert("Tekst koji tražimo")); 
  b_nula.setToolTipText    (Fun.Convert("Da li da prikaze samo one koji imaju podatke ili sve programe")); 
 
 
    
  w_prgLabel.setDisplayedMnemonic('T');  
       
  w_prg.setColumns(15);
  // Selected by default, so a plain Ok limits the parent to programs that have at least one row in
  // tchk.
  b_nula.setSelected(true);
 
  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
  //Create a panel that uses GridBagLayout.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
    
  textControlsPane.setLayout(gridbag);
    
  // The label sits right-aligned in column 0 with a 20-pixel left inset. The later components
  // reuse the same constraints object and change only the fields they need.
  c.anchor = GridBagConstraints.EAST;
  c.fill = GridBagConstraints.NONE;  
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets.left = 20;
  c.insets.top = 5;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_prgLabel, c);
  textControlsPane.add(w_prgLabel);
    
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints( w_prg, c);
  textControlsPane.add(w_prg);


      
   
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 0;
  c.gridy = 1;
  // The checkbox label spans columns 0 and 1, so the checkbox itself starts at column 2.
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(b_nulaLabel, c);
  textControlsPane.add(b_nulaLabel);
      
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 2;
  c.gridy = 1;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(b_nula, c);
  textControlsPane.add(b_nula);


       
  // REMAINDER makes the message row take the full width under the controls.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 2;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
      
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				                             BorderFactory.createTitledBorder(""),
				                             BorderFactory.createEmptyBorder(5,5,5,5)));
    
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
      
  JPanel p = new JPanel();
  JButton wok  = new JButton("Ok");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp  = new JButton(Fun.Convert("Pomo}"));
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);
      
  wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
                           try {
                               String par[] =
	                           { "","","","","","","","",""};
                                 par[0]=p_poduzece;
                                 par[1]=p_nivo;
                                 par[2]=p_skladiste;
                                 par[3]=p_trgovina;
                                 par[4]=p_godina;
                                 par[5]=p_status;
                                 par[6]="Mp20p01_10";
                                 par[7]=w_prg.getText().trim(); 
  
                              // Both conditions begin with " and", so the fragment only forms
                              // valid SQL after a condition the parent's query already has.
                              parent.s_where=" " ;
                              // With empty text, no text condition is added.
                              if (w_prg.getText().trim().compareTo("")  == 0  );
                              else{ 
                                    // Both sides are upper-cased, so the match ignores case.
                                    // Single quotes are doubled: input ab'c gives like '%AB''C%'
                                    // on t1.program and on t3.opis_programa, joined by or.
                                    parent.s_where=parent.s_where 
                                        + " and (   upper(t1.program)   like '%"
                                                 + w_prg.getText().trim().toUpperCase().replace("'", "''") + "%' "
                                        + "       or upper(t3.opis_programa) like '%"
                                                   + w_prg.getText().trim().toUpperCase().replace("'", "''") +"%' ) ";
                              };  
                            

                              // The correlated subquery counts the tchk rows with the same
                              // poduzece and program as the current t1 row, and keeps t1 only when
                              // that count is above zero.
                              if (b_nula.isSelected()) {
                                   parent.s_where=parent.s_where
                                                  +" and ("                                              
                              + "  select count(*) from tchk t2 where  "
                              + "t2.poduzece = t1.poduzece and  "
                              + "t2.program  = t1.program ) > 0"; 
                              };
             

                              // The parent is refreshed while s_where still holds the new
                              // conditions; only then is this frame disposed.
                              parent.pomrefresh();
                              f1.setVisible(false);
		              f1.dispose();
                              // con is static, so this closes the connection that main opened for
                              // this window.
                              try {
                                 con.close();
                              } catch (Exception sqle) { sqle.printStackTrace(); }
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert(""));
                             }catch(Exception ep) { ep.printStackTrace();};
                             poruka.setText(" ");

      }} );  // zatvara wok actionperformed

      wcancel.addActionListener(new ActionListener(){ 
                              public void actionPerformed(ActionEvent e) {
                     
                        }  } );  //zavara wcancel

      whelp.addActionListener(new ActionListener () {
                             // Ovo je definicija Innner class-a. 
		             public void actionPerformed(ActionEvent event){
                               // Builds a one-element argument array that Fun.run receives,
                               // holding the help PDF path.
                               String ppp[] =
                                 { helpDirectory + "/" + w_prghelp + ".pdf"};
                              try {
                               Fun.run(ppp);
                              }catch(Exception e) { e.printStackTrace();};
                             } // ovdje zavrsava adlistener klasa
                        } ); // .addActionListener(.... zavrsava innner class

      p.add(wok);
      p.add(whelp);
      
      javax.swing.BoxLayout leftBox1 = new 
                      BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      javax.swing.JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);  
      contentPane.add(p);
      
      setContentPane(contentPane);
     
  }


        public void actionPerformed(ActionEvent e) {
               
	}         
 
        /**
         * Because of the second parameter, the JVM cannot use this as a program entry point; the
         * parent Mp20p01_10 passes itself in as prnt.
         */
        public static void main(String[] args ,Mp20p01_10  prnt) throws ParseException {
         
           p_poduzece = args[0]; 
           p_nivo     = args[1];  
           p_skladiste= args[2]; 
           p_trgovina = args[3]; 
           p_godina    = args[4]; 
           p_status    = args[5]; 
           p_operater  = args[6];
           // If reading settings fails, the error is printed and the lookups below still run.
           try{
             IniXml.IniXml();
           }catch(Exception ep) { ep.printStackTrace();};      
           helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
           dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
           dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
           dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

           // Built here but not read again within this class.
           sNameOfPdf = pdfDirectory+ naziv_cjenika + ".pdf";
      
		
        try { 
               try {
                  // Closes a connection left from an earlier call before opening a new one in the
                  // same static field.
                  if (con != null) con.close();
               } catch (Exception ce) { ce.printStackTrace(); }
               String databaseDriverName =  dbDriver;
                   // The JDBC driver class is loaded by the name read from the dbDriver setting.
                   // If loading or connecting fails, the error is printed and the frame is still
                   // shown.
                   Class.forName( databaseDriverName ).newInstance();
                    con = DriverManager
                     .getConnection(dbUrl,dbUser,dbPassword);
               } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
               }

		 // The frame is sized to 650 by 200 before centring, because Fun.center works from that
		 // size.
		 JFrame frame = new Mp20p01_11(args,prnt);
                frame.setSize(650,200);
                Fun.center(frame);
		frame.setVisible(true);
       }
       
}
