/*
 * Edits two header values, porupr and nackla, for the single tpdvgla row of one company whose
 * number arrives as args[0]. The constructor reads settings through IniXml, opens a JDBC
 * connection, and pre-fills both masked fields from that row if it exists. It reports a read
 * failure on the message line. Pressing OK calls ins_all, which checks the row again and calls
 * update_gla or insert_gla. Those two methods write the result to the message line in green, or
 * the database error in red. The constructor, ins_all, update_gla and insert_gla all share the one
 * connection, which is closed when the user closes the window.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd31p01_99 extends MyJFrame  implements ActionListener {

    /**
     * Base name of the help PDF opened by the help button.
     */
    public String w_prghelp="Pd31p01_99"; 

    /**
     * Parsed with Integer.parseInt for every query, so a non-numeric value makes the load and each
     * save fail into their catch blocks.
     */
    public String p_poduzece="0";
    public String p_godina="0";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";

   /**
    * Shared by the constructor's load and by ins_all, insert_gla and update_gla.
    */
   public Connection con;
   protected JLabel poruka;
   /**
    * Stays empty unless the initial load fails; the message label is then built from it.
    */
   public String werrmsg="";

    
    public JFormattedTextField w_porupr;
    public JFormattedTextField w_nackla;


    /**
     * Declares ParseException because the MaskFormatter constructor can throw it for a bad mask.
     */
    public Pd31p01_99(String[] args) throws ParseException {

      super.setTitle("Podaci iz glave porezne prijave");
        
        setSize(550, 250);
 
        Fun.center(this);

      // Only the first argument is read; the frame needs no other caller parameters.
      p_poduzece=args[0];  

      try{
         IniXml.IniXml();
      }
      catch( Exception ep ){
         ep.printStackTrace();
      }
      
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");

      try {
         // Load server driver
         String databaseDriverName=dbDriver;
         // On failure con stays null; the prepareStatement call below then throws
         // NullPointerException, which its catch turns into the load-error message.
         Class.forName(databaseDriverName).newInstance();
         //get a connection to the database
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);     
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
        
      // Connection is closed when frame closes...
       addWindowListener(new WindowAdapter() {
            // Runs when the user closes the window from its title bar; a failed close, including
            // one on a null connection, is silently ignored.
            public void windowClosing(WindowEvent e) {
               try{
                 con.close();
               }
               catch (Exception e1) {
               }
            }
         });
      
      // Each '*' accepts any character, so the first field takes up to 25 characters and the
      // second up to 15.
      MaskFormatter mf_porupr = new MaskFormatter("*************************");
      MaskFormatter mf_nackla = new MaskFormatter("***************");


      w_porupr=new JFormattedTextField(mf_porupr);
      w_nackla=new JFormattedTextField(mf_nackla);

      JLabel w_poruprLabel = new JLabel(Fun.Convert("Porezna ispostava "));
      JLabel w_nacklaLabel = new JLabel(Fun.Convert("Nacionalna klasifikacija "));

      w_poruprLabel.setLabelFor(w_porupr);
      w_nacklaLabel.setLabelFor(w_nackla);

      w_porupr.setToolTipText(Fun.Convert("Nadle\u017ena ispostava porezne uprave"));
      w_nackla.setToolTipText(Fun.Convert("Broj\u0103ana oynaka (\u0161ifra) djelatnosti prema nacionalnoj klasifikaciji"));

      // Together with setLabelFor above, Alt+P moves the focus to the tax office field.
      w_poruprLabel.setDisplayedMnemonic('P');

      // Only the first matching row is used; if there is none, both fields stay empty and no
      // message is shown.
      try{
         String sql = "select * from tpdvgla "             +
         "where poduzece = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);   
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         ResultSet rs   = stmt_read.executeQuery();     
         if (rs.next()) {
            // Values are trimmed before display; a NULL column makes trim() throw, which lands in
            // the catch and sets the load-error message.
            w_porupr.setValue  (rs.getString("porupr").trim());
            w_nackla.setValue  (rs.getString("nackla").trim());
         }
         rs.close();
         stmt_read.close();      
      }//end try
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // On a read error the form is still built, and the message line reports the error.
         werrmsg = "Podaci nisu u\u010ditani";
      }
        
        
      w_porupr.setColumns(15);
      w_nackla.setColumns(10);
 
      // Shows the load error if one was set, otherwise a single space to keep the line's height.
      poruka=new JLabel(werrmsg.length() > 0 ? werrmsg : " ");

 
      
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // Only a left inset is set here, and it carries over to every cell because the same
      // constraints object is reused.
      c.insets.left=20;

      textControlsPane.setLayout(gridbag);
 
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;       

      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poruprLabel,c);
      textControlsPane.add(w_poruprLabel);
         
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_porupr,c);
      textControlsPane.add(w_porupr);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_nacklaLabel,c);
      textControlsPane.add(w_nacklaLabel);
         
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_nackla,c);
      textControlsPane.add(w_nackla);


      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor=GridBagConstraints.CENTER;
		  c.gridx = 0;
        // The empty rows between 2 and 13 take no height, so the message appears right under the
        // second field.
        c.gridy = 14;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);



      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                                BorderFactory.createEmptyBorder(5,5,5,5)));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);      
      JPanel p = new JPanel();
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);         
		wcancel.setMnemonic(KeyEvent.VK_C);         
		whelp.setMnemonic(KeyEvent.VK_H);         
      // Clears the old message before saving; ins_all and the write methods then set the new one.
      wok.addActionListener(new ActionListener() {  
     	   public void actionPerformed(ActionEvent e){ 
            poruka.setText(" ");
         	ins_all();
         }     
      });           
      // The Clear button has a mnemonic but its listener does nothing.
      wcancel.addActionListener(new ActionListener() {  
     	   public void actionPerformed(ActionEvent e){                   
         }     
      });        

		whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent evt)
               {                   
						String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
						try{
							Fun.run(ppp);  
		               }catch(Exception e){
			               e.printStackTrace();
		               }        
               }
         });		      		
      
      p.add(wok);
      p.add(wcancel);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);  
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
 
      setContentPane(contentPane);

    
   }
   
  
   public void actionPerformed(ActionEvent e) { 

   }


	/**
	 * Looks up the company row again at save time and updates it if it exists, otherwise inserts
	 * one. For example, a first save for a new company inserts, and a later one updates. It
	 * returns the chosen write's result, or false if the lookup itself fails.
	 */
	private boolean ins_all() {

      try{                   
         String sql = "select * from tpdvgla "             +
         "where poduzece = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);   
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         ResultSet rs   = stmt_read.executeQuery();     
         // Holds the write's result so the result set and statement can be closed before
         // returning.
         boolean ok;
         if (rs.next()) {
            ok = update_gla();
         }
         else{
            ok = insert_gla();
         }

         rs.close();
         stmt_read.close();      
         return ok;
      }//end try
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

	/**
	 * Inserts a new header row for the company. The values are bound by position, so the table's
	 * columns must be ordered company, porupr, nackla.
	 */
	private boolean insert_gla() {
      try{     

         String query="insert into tpdvgla values (?,?,?)";
         PreparedStatement stmt =con.prepareStatement(query);


         stmt.setInt   (1, (Integer.parseInt(p_poduzece)));
         // getText returns the field's displayed text, which is what gets stored.
         stmt.setString(2, w_porupr.getText());         
         stmt.setString(3, w_nackla.getText());         
         stmt.executeUpdate();         

         // A darker green marks success on the same label that shows errors in red.
         poruka.setForeground(Color.green.darker());             
         poruka.setText("Podaci dodani");
         stmt.close();          
         return true;
      }//end try
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         // On failure the message line shows the database's own error text.
         poruka.setText(sqle.getMessage());
         return false;
      }

   }

	/**
	 * Overwrites both header values on the company's existing row; the spaces ending each SQL
	 * fragment keep the concatenated keywords apart.
	 */
	private boolean update_gla() {
      try{     
         String query="update tpdvgla set               "  +
                     "porupr =  ?,                "  +
                     "nackla =  ?         "  +                     
                     "where poduzece = ?";                     
         PreparedStatement stmt =con.prepareStatement(query);
         stmt.setString(1, w_porupr.getText());         
         stmt.setString(2, w_nackla.getText());         
         stmt.setInt   (3, Integer.parseInt(p_poduzece));

         stmt.executeUpdate();         

         poruka.setForeground(Color.green.darker());             
         poruka.setText("Podaci promijenjeni");
         stmt.close();          
         return true;
      }//end try
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(sqle.getMessage());
         return false;
      }
   }           

   /**
    * Standard entry point; any exception while building the frame is printed and the frame is not
    * shown.
    */
   public static void main(String[] args) {  
   
      try{
         Pd31p01_99 frm = new Pd31p01_99(args);
         frm.setVisible(true);        	
      }catch(Exception e){
         e.printStackTrace();
         System.out.println("Error in main");
      }          

   }
}
