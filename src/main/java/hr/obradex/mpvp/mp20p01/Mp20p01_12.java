/*
 * Shows an edit window for one row of table tprg, keyed by company and program name, and writes
 * the changed description and operator level back. The constructor loads settings through IniXml
 * and opens its own connection, held in an instance field. It then reads the row's current values
 * into the form and builds the layout. Ok first runs both input checks, then runs upd_prg. Only
 * when the update succeeds does it send a window-closing event, whose listener closes the
 * connection, and then refreshes the parent Mp20p01_10. Company and program are read-only, so the
 * update always targets the row that was loaded.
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
import javax.swing.SwingConstants;

public class Mp20p01_12 extends MyJFrame implements ActionListener {

        private NumberFormat cijeli_brojevi;
        
   /**
    * Base name of the help PDF opened by the help button.
    */
   public    String w_prghelp        = "Mp20p01_12";
   public    String helpDirectory    = "";
   public    String databaseDirectory= "";
   public    String sNameOfPdf       = "";
   public    String acrobatpath      = "";
   public    String pdfDirectory     = "";
   public    String dbDriver         = "";
   public    String dbUrl            = "";
   public    String dbUser           = "";
   public    String dbPassword       = "";
   /**
    * Per-instance connection, opened in the constructor and closed by the windowClosing listener.
    */
   public    Connection con;
   protected JLabel poruka;
   public String    werrmsg     = ""; 

   public JFormattedTextField w_poduzece;
   public JFormattedTextField w_prg;
   public JFormattedTextField w_opis_programa;
   public JFormattedTextField w_nivo;

   Mp20p01_12 f1;
   public Mp20p01_10 parent = null;
     
    /**
     * args[0] must be an integer company code and args[7] the program name, so args needs at least
     * eight elements. The other indexes are not read here.
     */
    public  Mp20p01_12(String[] args, Mp20p01_10 prnt) {
 
       super.setTitle("Mijenjanje programa") ;
       
       parent = prnt;
       f1 = this;
       setSize(750,240);
       Fun.center(this);
       try{
           hr.obradex.util.IniXml.IniXml();
            }catch(Exception ep) { ep.printStackTrace();};
           helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
           dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
           dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
           dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

		
        // If the driver cannot be loaded or the connection fails, con stays null. The read below
        // then throws, and its catch returns before any fields are built.
        try { 
               String databaseDriverName =  dbDriver;

               Class.forName( databaseDriverName ).newInstance();
               con = DriverManager
                      .getConnection(dbUrl,dbUser,dbPassword);

               } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
               }
       // Closing the window closes con; any exception here is swallowed, including the one thrown
       // when con is null.
       f1.addWindowListener(
                new java.awt.event.WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
  		  try {
             con.close();
       }  catch (Exception sqle1) { ;};
        } 
       }
        );
  // Grouping is off, so company 1234 shows as "1234" rather than with a separator. That keeps the
  // Integer.parseInt calls on getText() working later.
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  w_poduzece            = new JFormattedTextField(cijeli_brojevi);
  w_prg                 = new JFormattedTextField( );
  w_opis_programa       = new JFormattedTextField( );
  w_nivo                = new JFormattedTextField(cijeli_brojevi);
  
  JLabel w_poduzeceLabel   = new JLabel(Fun.Convert("Poduze}e : "));
  JLabel w_prgLabel        = new JLabel("Program  : ");
  JLabel w_opis_programaLabel = new JLabel("Opis programa : ");
  JLabel w_nivoLabel          = new JLabel("Nivo operatera: ");
 

  w_poduzeceLabel.setLabelFor(w_poduzece);
  w_prgLabel.setLabelFor(w_prg);
  w_opis_programaLabel.setLabelFor(w_opis_programa);
  w_nivoLabel.setLabelFor(w_nivo);


  // Customize tool tips.
  w_poduzece.setToolTipText("Poduzece za koje se unose podaci"); 
  w_prg.setToolTipText("Naziv programa");  
  w_opis_programa.setToolTipText("Opis programa");  
  w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");  
  // A non-numeric args[0] throws NumberFormatException out of the constructor.
  w_poduzece.setValue(         new Integer(Integer.parseInt(args[0])));
  w_prg.setValue(              args[7]);


  try { 
    int wpom = Integer.parseInt( w_poduzece.getText());
		
   // select * is read by position: the third column is taken as the description and the fourth as
   // the level. This depends on the column order of tprg.
   String sql = "select * from tprg where poduzece = ? " + 
                " and prg = ?";    
    PreparedStatement stmt_read = con.prepareStatement(sql);  
    stmt_read.setInt(1, wpom);
    stmt_read.setString(2, w_prg.getText().trim());
    ResultSet rs = stmt_read.executeQuery();
    
    if (rs.next()) {
        w_opis_programa.setValue( rs.getString( 3).trim());
        w_nivo.setValue(   new Integer(Integer.parseInt(rs.getString(4))));
       }
    else{
        // poruka is created further down, so the message waits in werrmsg until then.
        werrmsg = Fun.Convert("Podaci misteriozno nestali "+
                w_prg.getText().trim() +
                " program ve} postoji");
	   
	}; 

       rs.close();stmt_read.close();

     } catch (Exception sqle) { 
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // Any failure in the read ends the constructor early, so the form is not built and the
         // frame has no content pane of its own.
         return;} 
  w_poduzeceLabel.setDisplayedMnemonic('P');

  w_poduzece.setColumns(5);
  w_prg.setColumns(20);
  w_opis_programa.setColumns(50);
  w_nivo.setColumns(2);
  // Company and program cannot be edited because they are the key in upd_prg's where clause.
  w_poduzece.setEditable(false); 
  w_prg.setEditable(false); 
 
  // Shows the message left by a failed lookup; otherwise a single space keeps the label's height.
  poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
  //Create a panel that uses GridBagLayout.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
    
  textControlsPane.setLayout(gridbag);
    
  c.anchor = GridBagConstraints.EAST;
  c.fill = GridBagConstraints.NONE;  
  c.weightx = 0.0;
  c.weighty = 0.0;
 
  c.insets.top = 5;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_poduzeceLabel, c);
  textControlsPane.add(w_poduzeceLabel);

  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_prgLabel, c);
  textControlsPane.add(w_prgLabel);

  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_opis_programaLabel, c);
  textControlsPane.add(w_opis_programaLabel);

  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_nivoLabel, c);
  textControlsPane.add(w_nivoLabel);




  c.anchor = GridBagConstraints.WEST;
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints( w_poduzece, c);
  textControlsPane.add(w_poduzece);

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints( w_prg, c);
  textControlsPane.add(w_prg);

  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints( w_opis_programa, c);
  textControlsPane.add(w_opis_programa);

  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints( w_nivo, c);
  textControlsPane.add(w_nivo);



       
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  // Rows 4 to 13 hold nothing and GridBagLayout gives them no height, so the message sits right
  // under the level row.
  c.gridy = 14;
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
  JButton  wok = new JButton("OK");
  JButton  wcancel = new JButton(Fun.Convert("Clear"));
  JButton  whelp = new JButton(Fun.Convert("Pomo}"));
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);
      
  wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
    		                            poruka.setText(" ");
                              // A single & evaluates both checks even when the first fails. If
                              // both fail, ctrl_nivo's message replaces ctrl_poduzece's.
                              if (  ctrl_poduzece()   &
                                    ctrl_nivo() ){ 
                                   // The dialog closes and the parent refreshes only when the
                                   // update succeeded. The green
                                   // message is set on a label that is disposed right after.
                                   if (!upd_prg()) {
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
                                       return;
                                   }
                                   poruka.setForeground(Color.green.darker());
                                   poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
                                   f1.setVisible(false);
                                   // Dispatching WINDOW_CLOSING runs the listener above, so the
                                   // connection is closed before the parent refreshes.
                                   f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
                                   parent.pomrefresh();

                              };}} );  // zatvara wok actionperformed


      wcancel.addActionListener(new ActionListener(){ 
                              public void actionPerformed(ActionEvent e) {
                        
                        }  } );  //zavara wcancel

      whelp.addActionListener(new ActionListener () {
                             // Ovo je definicija Innner class-a. 
		             public void actionPerformed(ActionEvent event){
                                String ppp[] =
                                 { helpDirectory + "/" + w_prghelp + ".pdf"};
                                 try {
                                Fun.run(ppp);
                                 }catch(Exception e) { e.printStackTrace();};
                             } // ovdje zavrsava adlistener klasa
                        } ); // .addActionListener(.... zavrsava innner class

      p.add(wok);
      p.add(whelp);
      
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);  
      contentPane.add(p);
      
      setContentPane(contentPane);
  Fun.center(this);
  }

  public void actionPerformed(ActionEvent e) {
   }         

  // kontrola da li je unesen poduzece ili prazno polje

  private boolean ctrl_poduzece () {

        // Company code must be 1 to 4 characters after trimming: "12345" fails, "1234" passes. On
        // failure the field gets focus and the message is set without changing its colour.
        if (w_poduzece.getText().trim().length() == 0  ) {
            w_poduzece.requestFocus(); 
            poruka.setText(Fun.Convert("Unos poduzece obavezan"));
           return false;
          };
         if (w_poduzece.getText().trim().length() > 4  ) {
            w_poduzece.requestFocus(); 
            poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
           return false;
            };
         return true; 
   }
  
   // kontrola da li je unesen nivo

   private boolean ctrl_nivo () {

        // Only the length is checked: "7" passes, "10" fails. Each failure sets the message red,
        // because a success message may have made it green.
        if (w_nivo.getText().trim().length() == 0  ) {
            w_nivo.requestFocus(); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
           return false;
          };
         if (w_nivo.getText().trim().length() > 1  ) {
            w_nivo.requestFocus(); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
           return false;
            };
         return true; 
   }
  
  
  
     
    /**
     * Returns false if any step throws, such as a non-numeric level. Otherwise it returns true,
     * whatever number of rows executeUpdate reports.
     */
    private boolean upd_prg() {
	    
      try {

      PreparedStatement stmt = con.prepareStatement( 
           "update tprg"+
           "   set opis_programa =  "  +"?"+" , "+
           "nivo          =  ? "    +
           "   where poduzece= ? " +
           " and prg = ?");

	// The description is bound exactly as typed, while company and program are trimmed.
	stmt.setString(1,w_opis_programa.getText());
        // The level is parsed from the displayed text; this works because the formatter was built
        // without grouping.
        stmt.setInt(2,Integer.parseInt(w_nivo.getText()));
        stmt.setInt(3,Integer.parseInt(w_poduzece.getText().trim()));
        stmt.setString(4,w_prg.getText().trim());

	stmt.executeUpdate();
	
        stmt.close();
      }catch (Exception sqle) {sqle.printStackTrace();
				    System.out.println(sqle.getMessage());			
				          return  false;
				   	}
	return true;
    }    

   	 
 /**
  * Not a JVM entry point because of the second parameter. All loading and layout happen in the
  * constructor, and this only makes the window visible.
  */
 public static void main(String[] args ,Mp20p01_10 prnt) {
          Mp20p01_12 tf = new Mp20p01_12(args,prnt);
    	  tf.setVisible(true);
       }
       
}
