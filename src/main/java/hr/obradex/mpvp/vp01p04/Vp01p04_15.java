/*
 * Swing window that collects an article code, a date range and a checkbox, then passes them on to
 * other programs together with seven startup arguments. main builds one instance and calls main_1
 * on it. main_1 reads the configuration, loads the JDBC driver and opens a connection, then
 * constructs and shows a second instance whose window closing closes that connection. On the shown
 * window, the print button hands a string array to Vp01p04_13.main, the Artikli button opens
 * Mp25p01_art with the static p_artikal, and the help button passes a PDF path to Fun.run.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor instead.
 */
public class Vp01p04_15 extends MyJFrame implements  ActionListener{
	public String w_prghelp = "Mp37p01_1";
	/**
	 * Set by main_1 from the "helpDirectory" option, which falls back to "N/A" when the key is
	 * absent; the help button builds its path from it.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These four options are read in main_1, again with "N/A" as the default, and only used to
	 * open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1; if the driver or connection step throws, it stays null.
	 */
	public Connection con;
	/**
	 * Joined in main_1 with no separator added, so pdfDirectory "out/" gives sNameOfPdf
	 * "out/Rekapitulacija primki.pdf".
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public JFrame frame;
	/**
	 * The seven p_ fields hold args[0] to args[6] in that order and are copied into positions 0 to
	 * 6 of each array the buttons send.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	 protected JLabel poruka;
	 public String werrmsg = " ";
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli ;
	public JCheckBox b_donos ;
	/**
	 * Static, so it is shared by every instance of this class; it stays null until the article
	 * field first loses focus.
	 */
	public static JComponent p_artikal;
  @Override
  public void actionPerformed(ActionEvent e) {
    
  } 

/**
 * Builds the whole form from args and reads no configuration; args needs at least seven elements
 * or an ArrayIndexOutOfBoundsException is thrown.
 */
public      Vp01p04_15(final String[] args) {
	super.setTitle("Robna kartica");
	 p_poduzece= args[0];
		p_nivo= args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];
		p_operater= args[6];
		// Integer pattern with no grouping and at least one digit, so the initial value 0 shows as
		// "0".
		DecimalFormat f_sifart = new DecimalFormat("########0");
           w_sifart = new JFormattedTextField(f_sifart);
           // Both date fields use two-digit day and month with a four-digit year and start at the
           // current day.
           w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
           w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
           b_donos = new JCheckBox();
           w_sifart.setValue(new Integer(0));
           w_datumod.setValue(new Date());
           w_datumdo.setValue(new Date());
          
          

        JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
        
        
        w_sifartLabel.setLabelFor(w_sifart);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        b_donosLabel.setLabelFor(b_donos);
        
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));    
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
        
        w_sifart.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        b_donos.setSelected(true);
       
        
        // The blank-space text gives the red status label a starting width; the print and article
        // handlers later replace it with short blank text.
        poruka = new JLabel(
	        "                                       ");
	        poruka.setHorizontalAlignment(0);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.
	               createEmptyBorder(0,0,0,0));
        // On focus loss the field component itself, not its value, is stored in p_artikal, so the
        // article window receives the live field.
        w_sifart.addFocusListener(
          new FocusAdapter() {
            @Override  
            public void focusLost(FocusEvent e) {
              p_artikal = w_sifart ;
            }
          }
        );
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // Grid rows used are 0 for the article, 2 for both dates across columns 0 to 3, 3 for the
      // checkbox and 5 for the message; GridBagLayout gives the empty rows 1 and 4 no height.
      c.insets.left=10; c.insets.top=10;
      textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);
    // Offset for the rows below the article row; at 0 they land on rows 2 and 3.
    int y=0;

        c.gridx = 0;
        c.gridy = y+2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = y+2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
    
        c.gridx = 2;
        c.gridy = y+2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy =  y+2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        
        c.gridx = 0;
        c.gridy = y+3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donosLabel, c);
        textControlsPane.add(b_donosLabel);

        

        c.gridx = 1;
        c.gridy = y+3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donos, c);
        textControlsPane.add(b_donos);
    
    
        // REMAINDER makes the message the last cell of row 5, centred across the columns.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);
          
        textControlsPane.setBorder(
        	BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
       JPanel buttonPane = new JPanel();
       wartikli = new JButton("Artikli");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp   = new JButton(Fun.Convert("Pomo}"));
       JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
       whelp.setMnemonic(KeyEvent.VK_H);
       wartikli.setMnemonic(KeyEvent.VK_A);
       wstampa1.setMnemonic(KeyEvent.VK_P);
   
  // Fills an 18-element array: 0 to 5 the scope arguments, 6 the operator, 7 to 9 the raw field
  // text (whatever is displayed, not the parsed value), 10 "1" or "0" from the checkbox, and 11 to
  // 17 left empty.
  wstampa1.addActionListener(
           new ActionListener(){
             @Override
             public void actionPerformed(ActionEvent e){
               String[] par = {"","","","","","","","","","","","","","","","","",""};
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Mp37p01_2";
                  try{ 
                      par[6]= p_operater;
                      par[7]= w_sifart.getText();
                      par[8]= w_datumod.getText();
                      par[9]= w_datumdo.getText();
                      if (b_donos.isSelected())  par[10]="1" ;
                      else par[10]="0" ;
                      Vp01p04_13 myprg=new Vp01p04_13() ;
                      myprg.main(par);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("   "));
                 }   catch (Exception ep) {
                      ep.printStackTrace();
                 }
             }
           }
        );
       // Sends a 9-element array with the operator in position 6 and "0" in 7 and 8, along with
       // the field last stored in p_artikal.
       wartikli.addActionListener(
           new ActionListener(){
             @Override
             public void actionPerformed(ActionEvent e){
                 String[] par = {"","","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Mp30p01_1" ;
                 try{
                    par[6]= p_operater;
                    par[7]="0";
                    par[8]="0";
            	        new Mp25p01_art(par,p_artikal);
                    Mp25p01_art.main(par,p_artikal);
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
                  }   catch (Exception ep) {
        	        ep.printStackTrace();
                  }
             }
           }
        ); 
       wcancel.addActionListener(
           new ActionListener(){
             @Override
             public void actionPerformed(ActionEvent e){
              ;
                   }
           }
        );
      
      
       whelp.addActionListener(
           new ActionListener(){
             @Override
             public void actionPerformed(ActionEvent event){
               // With helpDirectory "help" this yields "help/Mp37p01_1.pdf"; any exception from
               // Fun.run is only printed.
               String[] ppp={helpDirectory+"/"+w_prghelp+".pdf" };
               try { Fun.run(ppp); 
               } catch (Exception e) {
                   e.printStackTrace();
                }
             }
           }
        );
      
           
      
       // The buttons are laid out left to right in the order they are added.
       buttonPane.add(wartikli);
       buttonPane.add(whelp);
       buttonPane.add(wstampa1);
       BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
       buttonPane.setLayout(leftBox1);
      // Stacks the field panel above the button row.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
      setContentPane(contentPane);
}
/**
 * Needs at least seven arguments. Configuration, driver and connection failures are printed and
 * execution continues, so the window still opens without a connection.
 */
public void main_1(final String[] args) {
   p_poduzece= args[0];
   p_nivo= args[1];
   p_skladiste= args[2];
   p_trgovina= args[3];
   p_godina= args[4];
   p_status= args[5];
   p_operater= args[6];
   try {
     IniXml.IniXml();
   } catch (Exception ep) {
   ep.printStackTrace();
   }
     helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
     dbDriver=IniXml.opcije.get("dbDriver","N/A");
     dbUrl=IniXml.opcije.get("dbUrl","N/A");
     dbUser=IniXml.opcije.get("dbUser","N/A");
     dbPassword=IniXml.opcije.get("dbPassword","N/A");
     sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
     try{
       String databaseDriverName=dbDriver;

       // Loading the driver class by name lets it register with DriverManager before getConnection
       // runs.
       Class.forName(databaseDriverName).newInstance();
       con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch(Exception sqle){sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
     // The shown frame is a new instance, so only the help directory is copied to it and its other
     // configuration fields stay empty; con belongs to this instance and is closed from the listener below.
     frame= new Vp01p04_15(args);
     ((Vp01p04_15) frame).helpDirectory = helpDirectory;
      // If con is null when the window closes, the resulting exception is caught and printed like
      // any close failure.
      frame.addWindowListener(
           new WindowAdapter(){
             @Override  
               public void windowClosing(WindowEvent e){
                 try{
                      con.close();
                    }catch(Exception sqle){sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
               }
           }
      );
     // Places the window at 110,130 on screen and sizes it to 500 by 200 pixels.
     frame.setLocation(110,130);  //Location relative to the user's screen.
     frame.setSize(500, 200);
     frame.setVisible(true);
  }

/**
 * The instance built here holds the configuration and connection; main_1 creates a separate
 * instance for the window it shows.
 */
public static void main(final String[] args) {
  Vp01p04_15 m = new Vp01p04_15(args);
  m.main_1(args);
}
}
