/*
 * Shows a small form for picking a date range, an organisational unit number and a comment, and
 * passes them on to Pd31p01_1.main. The constructor reads settings through IniXml, opens a JDBC
 * connection, builds the GridBagLayout form and wires the buttons. It gets seven caller parameters
 * in args. Pressing OK packs those seven values and the four form values into one string array,
 * calls Pd31p01_1.main with the same parent frame, and then disposes this frame. Disposing the
 * frame fires the windowClosed listener, which closes the connection.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Pd31p01_2 extends MyJFrame  implements ActionListener {

   public String w_prghelp="Pd31p01_2"; 
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   public String dateFormat="";   
   public Connection con;
   public String naziv_cjenika="Rekapitulacija primki";
   /**
    * Holds this frame so the anonymous button listeners can hide and dispose it.
    */
   public Pd31p01_2 f1;
   /**
    * Not used here except to be handed on unchanged to Pd31p01_1.main.
    */
   public Pd31p01 parent;
   /**
    * The p_ fields hold args[0] to args[6] in order and are forwarded as par[0] to par[6].
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";
   public String w_filter="";
   protected JLabel poruka;
   public String werrmsg=" ";
   
   
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_oj;
   public JTextArea w_komentar;

   /**
    * The caller must supply at least seven elements in args, or the assignments below throw
    * ArrayIndexOutOfBoundsException.
    */
   public Pd31p01_2(String[] args, Pd31p01 prnt) {
      
      super.setTitle("Stavke prijave PDV-a za razdoblje");
      
      f1=this;
      parent=prnt;
      setSize(550, 250);
      Fun.center(this);
      p_poduzece=args[0];  
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];         

      // If loading the settings fails, only the stack trace is printed and construction goes on
      // with whatever IniXml.opcije then holds.
      try{
      	IniXml.IniXml();
      }
      catch( Exception ep ){
    	  ep.printStackTrace();
      }
      
      // Each missing key yields the default given here, "N/A" for every key except dateFormat.
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      // This pattern formats both date fields, so the text later passed in par[7] and par[8]
      // follows it, for example two-digit day and month with a four-digit year under the default.
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // The parts are joined directly with no separator added, so pdfDirectory must end with one
      // for the name to fall inside that folder.
      sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";

      try {
         // Load server driver
         String databaseDriverName=dbDriver;
         // If the driver or connection fails, the error is printed and con stays null, but the
         // form is still built.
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
            // windowClosed runs after dispose(); if con is null, the NullPointerException from
            // close() is caught and ignored.
            public void windowClosed(WindowEvent e) {
               try{
                 con.close();
               }
               catch (Exception e1) {
               }
            }
         });
      
      // The "###0" pattern has no grouping, so 1234 shows as "1234" and not "1,234".
      DecimalFormat f_oj =new DecimalFormat("###0");
       
      // Each date field gets its own SimpleDateFormat instance built from the configured pattern.
      w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_oj=new JFormattedTextField(f_oj);

      w_komentar=new JTextArea(2,40);
      w_komentar.setLineWrap(false);
      // The comment starts as a single space, so an untouched comment reaches par[10] as " "
      // rather than "".
      w_komentar.setText(" ");
      JScrollPane komentar_pane = new JScrollPane(w_komentar);

      // Both dates start at the current date and the unit starts at 0, so OK always has values to
      // send.
      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());
      w_oj.setValue(new Integer(0));
      
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
      JLabel w_ojLabel = new JLabel(Fun.Convert("Oj"));
      JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));


      
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_ojLabel.setLabelFor(w_oj);
      w_komentarLabel.setLabelFor(w_komentar);

      w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
      w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obra\u010duna"));
      w_komentar.setToolTipText(Fun.Convert("Komentar"));
      
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_oj.setColumns(4);
      
      // Labela za poruke.... 
      poruka=new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      
      // One GridBagConstraints object is reused for every cell, so these insets, the anchor and
      // the fill carry over to every component added below.
      c.insets.left=5;
      c.insets.top=5;

      textControlsPane.setLayout(gridbag);
      
 
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;       
      c.weightx = 0.0;
      c.weighty = 0.0;
      
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel,c);
      textControlsPane.add(w_datumodLabel);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod,c);
      textControlsPane.add(w_datumod);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel,c);
      textControlsPane.add(w_datumdoLabel);
      
      c.gridx = 3;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo,c);
      textControlsPane.add(w_datumdo);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_ojLabel,c);
      textControlsPane.add(w_ojLabel);
      
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_oj,c);
      textControlsPane.add(w_oj);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_komentarLabel,c);
      textControlsPane.add(w_komentarLabel);
      
      c.gridx = 1;
      c.gridy = 2;
      // The comment pane spans four columns and three rows, starting under the unit field.
      c.gridwidth = 4;
      c.gridheight = 3;
      gridbag.setConstraints(komentar_pane,c);
      textControlsPane.add(komentar_pane);


      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor=GridBagConstraints.CENTER;
		  c.gridx = 0;
        // Rows 5 to 12 hold no components, so GridBagLayout gives them no height and the message
        // line sits directly under the comment pane.
        c.gridy = 13;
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
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      JButton wok     = new JButton(Fun.Convert("Ok"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);         
      // Builds the parameter array from the stored caller values and the current form text, then
      // starts the next step.
      wok.addActionListener(new ActionListener() {  				  	
             
         public void actionPerformed(ActionEvent e) {  
              

            w_filter="order by barcode";                                                      
            
            // Eighteen slots; indices 14 to 17 are left as empty strings.
            String[] par={"","","","","","","","","","","","","","","","","",""
            };               
               
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pd21p01_2";  
            
            try{              


               // The program name put into par[6] above is overwritten here by the operator.
               par[6]=p_operater;
               // getText returns the text as displayed, so the dates are sent as strings in the
               // configured pattern and not as Date objects.
               par[7]=w_datumod.getText();
               par[8]=w_datumdo.getText();
               par[9]=w_oj.getText();
               par[10]=w_komentar.getText();    
               par[11]="0";
               par[12]="";
               par[13]="";
                 
                  
               // The frame is hidden and disposed only if this call returns without throwing; on
               // an exception the form stays open and only the stack trace is printed.
               Pd31p01_1.main(par, parent);  
                  
               poruka.setForeground(Color.red);         
               poruka.setText(Fun.Convert("   "));   
            
               // Hiding first and then disposing triggers windowClosed, which closes con.
               f1.setVisible(false);
               f1.dispose();               
            }            
            catch(Exception ep ){
               ep.printStackTrace();
            }               
         }     
      });           
      wcancel.addActionListener(new ActionListener() {  
         public void actionPerformed(ActionEvent e) {  

         }     
      });        

		whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent evt)
               { 

						// Builds one path such as helpDirectory + "/Pd31p01_2.pdf" and hands it to
						// Fun.run as a one-element array.
						String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
						try{
							Fun.run(ppp);  
		               }catch(Exception e){
			               e.printStackTrace();
		               }        

               }
         });		      		
      
      // Only the OK and help buttons are placed in the button row.
      p.add(wok);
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
   
  
   /**
    * The frame's own ActionListener method does nothing; every button uses its own anonymous
    * listener.
    */
   public void actionPerformed(ActionEvent e) { 

   }
   
   /**
    * Entry point that takes the calling Pd31p01 frame as well as the arguments; any failure while
    * building the frame is printed and the frame is not shown.
    */
   public static void main(String[] args, Pd31p01 prnt) {  
   
      try{
         Pd31p01_2 m = new Pd31p01_2(args, prnt);
         m.setVisible(true);        	
      }catch(Exception e){
         e.printStackTrace();
         System.out.println("Error in main");
      }          

   }
}
