/*
 * Shows a Swing form that collects a range of processing numbers, a range of invoice numbers and
 * one of three invoice kinds, then starts one of three report programs with those values. The
 * constructor reads settings through IniXml, opens the JDBC connection kept in con, builds the
 * fields and places them by name with XmFormLayout. On OK the invoice range is checked, and the
 * six context values plus the inputs are packed into one array. That array goes to Autorizacija,
 * then a run description goes to Fun.progLog, and the array is passed to the main of Fu06p15,
 * Fu06p05 or Fu06p02. Closing the window closes con.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu06p043 extends MyJFrame implements ActionListener{

  /**
   * Integer format with grouping off, shared by all four number fields, so 1000 shows as "1000"
   * and the "0" text comparisons and the trimmed text passed on stay plain digits.
   */
  private NumberFormat cijeli_brojevi;
  
  String w_prghelp = "Fu06p043";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl ="";
  String dbUser= "";
  String dbPassword = "";
  java.sql.Connection con;
  String  dateFormat = "";    
  /**
   * These six context values are filled from args[0..5] and forwarded unchanged as par[0..5].
   */
  String p_poduzece="0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  /**
   * Nothing in this class assigns p_operater, so progLog receives the initial value.
   */
  String p_operater="";
  int p_sifpart=0;
  
  JLabel poruka;
  String werrmsg = "";
  
  JFormattedTextField w_broobr;
  JFormattedTextField w_broobrdo;
  
  JFormattedTextField w_od;
  JFormattedTextField w_do; 
  
  JButton wok;
  
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  
  /**
   * Reference to this frame, used by the inner listeners as the dialog parent and as the
   * window-listener target.
   */
  Fu06p043 f1;
      
  public Fu06p043(String[] args)
    {
    	 
      setTitle("Štampa računa (po volumenu) - m3");

      f1 = this;
      setSize(650,300);
      Fun.center(this);
    
      // args must have at least six elements, otherwise these reads throw
      // ArrayIndexOutOfBoundsException before the form is built.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      
      // If loading fails, the stack trace is printed and construction continues, so the lookups
      // below still run with their given defaults.
      try {   
        IniXml.IniXml( );
      } catch(Exception ep) {ep.printStackTrace();}
  
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      try{
        String  databaseDriverName = dbDriver;

        // The driver class named in the settings is loaded by reflection before connecting. On any
        // failure the exception is printed, construction continues and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
             }
      
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      
      DecimalFormat fiznos = new DecimalFormat("#####0.00");
      fiznos.setGroupingUsed(true);
      
      w_broobr = new JFormattedTextField(cijeli_brojevi);
      w_broobrdo = new JFormattedTextField(cijeli_brojevi);
      w_od = new JFormattedTextField(cijeli_brojevi);
      w_do = new JFormattedTextField(cijeli_brojevi);
      
      // The processing range starts at 0..0 and the invoice range at 1..999999, so an untouched
      // form asks for every invoice number up to 999999.
      w_broobr.setValue(new Integer( 0 ));
      w_broobrdo.setValue(new Integer( 0 ));
      w_od.setValue(new Integer( 1 ));
      w_do.setValue(new Integer( 999999 ));
      
      JLabel l_broobr = new JLabel("Od broja obrade");
      JLabel l_broobrdo = new JLabel("do broja obrade");
      JLabel l_od = new JLabel("Od računa");
      JLabel l_do = new JLabel("do računa");
      JLabel l_vrsta = new JLabel("Vrsta računa");
      
      l_broobr.setLabelFor(w_broobr);
      l_broobrdo.setLabelFor(w_broobrdo);
      l_od.setLabelFor(w_od);
      l_do.setLabelFor(w_do);
      
      w_broobr.setToolTipText("Od broja obrade");
      w_broobrdo.setToolTipText("Do broja obrade");
      w_od.setToolTipText("Od računa");
      w_do.setToolTipText("Do računa");

      w_broobr.setColumns(3);
      w_broobrdo.setColumns(3);
      w_od.setColumns(5);
      w_do.setColumns(5);
      
      button1 = new JRadioButton("prema prikupljenim spremnicima", true);
      button2 = new JRadioButton("'normalni'", false);
      button3 = new JRadioButton("po prijevoznicama", false);
          
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);
      
      poruka = new JLabel (" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker()); 
              
      JPanel textControlsPane = new JPanel();
    
      wok = new JButton("OK");
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      
        
      // When w_od loses focus and w_do reads exactly "0", w_do copies w_od, for example 120 gives
      // 120..120. Because w_do starts at 999999, this only happens after the user types 0 there.
      w_od.addFocusListener( new FocusAdapter() {
          public void focusLost( FocusEvent fe ) {
            if(w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
          }
       });
      
      // w_broobrdo starts at 0, so leaving w_broobr fills the end of the range with the start, for
      // example 7 gives 7..7. A non-zero end value is left alone.
      w_broobr.addFocusListener( new FocusAdapter() {
          public void focusLost( FocusEvent fe ) {
            if(w_broobrdo.getText().compareTo("0") == 0) w_broobrdo.setText(w_broobr.getText());
          }
       });
      
      wok.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	// Clears the previous message first, so a stale "Unos obavezan" disappears when input
        	// is now valid.
        	poruka.setText(" ");
          if(!ctrl_unos()){
            return;
          }

          // Twelve slots, of which 0 to 10 are filled and 11 keeps its empty string. The order is
          // the context values, the fixed code, invoice from/to, then processing from/to. The same
          // array goes to the authorization check and to the chosen report's main.
          String[] par = {"","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu06p01";              
          par[7] = w_od.getText().trim();
          par[8] = w_do.getText().trim();
          par[9] = w_broobr.getText().trim();
          par[10] = w_broobrdo.getText().trim();
          
          // Logging and the report start only when Autorizacija accepts the array; otherwise an
          // error dialog opens over this frame.
          if(Autorizacija.Autorizacija(par)){
            try {
              // A SQLException from the log call is swallowed, so a failed log entry does not stop
              // the report from starting.
              Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, 
                          "FU06P043: Štampa računa turizam - m3", 
                          System.getProperty("user.name")+"@"+Fun.getIP()+
                          "  je štampao/la sa slijedećim parametrima od "+w_od.getText()+" do "+w_do.getText()+
                          " od obrade "+w_broobr.getText()+ " do obrade "+w_broobrdo.getText() );
            } catch(SQLException ex){}
            
            // The ButtonGroup and button1's initial selection keep one option selected, so one of
            // the three branches runs.
            if( button1.isSelected() ){
              Fu06p15.main(par);
            }
            else if( button2.isSelected() ){
              Fu06p05.main(par);
            }
            else if( button3.isSelected() ){
              Fu06p02.main(par);
            }
          }
          else{
            Fun.ErrDialog(f1,"Niste autorizirani");
          }          
      
        }
          });
      
      whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event)
        {
          // The help file path is helpDirectory plus "/Fu06p043.pdf". It is passed as a
          // one-element array to Fun.run, and any exception is only printed.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

          try
          {
          Fun.run(ppp);
          }
          catch (Exception e)
          {
          e.printStackTrace();
          }
        }
      });
      

	        
		// Closes the shared connection when the window closes. Any exception, including a
		// NullPointerException when the connection never opened, is printed and the close
		// proceeds.
		f1.addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
              try
              {
                  con.close();
              }
              catch(Exception sqle)
              {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
              }
          }
        } );
	  
        // GridLayout stretches the message label across the 590-pixel strip, so the centred text
        // stays centred on the form.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        
        // Each constraint ties an edge or centre of a named component to the form or to another
        // component, with a pixel offset. The names must match the keys passed to add below.
        // button2 is centred, with button1 20 px to its left and button3 20 px to its right, all
        // 65 px above the bottom. OK ends 20 px left of centre, and help starts 10 px right of OK.
        String[] constraints = {"l_broobr.top=form.top+50",
                                "l_broobr.left=form.left+60",
                                "w_broobr.left=l_broobr.right+15",
                                "w_broobr.vcenter=l_broobr.vcenter",
                                "l_broobrdo.top=l_broobr.top",
                                "l_broobrdo.left=w_broobr.right+20",
                                "w_broobrdo.left=l_broobrdo.right+20",
                                "w_broobrdo.vcenter=l_broobrdo.vcenter",
                                "l_od.top=l_broobr.bottom+30",
                                "l_od.left=l_broobr.left",
                                "w_od.left=w_broobr.left",
                                "w_od.vcenter=l_od.vcenter",
                                "l_do.top=l_od.top",
                                "l_do.left=w_od.right+20",
                                "w_do.left=l_do.right+20",
                                "w_do.vcenter=l_od.vcenter",
                                "l_vrsta.bottom=form.bottom-100",
                                "l_vrsta.hcenter=form.hcenter",
                                "button1.bottom=form.bottom-65",
                                "button1.right=button2.left-20",
                                "button2.bottom=form.bottom-65",
                                "button2.hcenter=form.hcenter",
                                "button3.bottom=form.bottom-65",
                                "button3.left=button2.right+20",
                                "por.bottom=wok.top-4",
                                "por.hcenter=form.hcenter",
                                "wok.bottom=form.bottom-8",
                                "wok.right=form.hcenter-20",
                                "whelp.bottom=wok.bottom",
                                "whelp.top=wok.top",
                                "whelp.left=wok.right+10"
                                };
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug( false );

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300,300));
      
      // These string keys are the names the constraints refer to; a component added under another
      // name would not match its rules.
      textControlsPane.add("l_broobr", l_broobr);
      textControlsPane.add("w_broobr", w_broobr);
      textControlsPane.add("l_broobrdo", l_broobrdo);
      textControlsPane.add("w_broobrdo", w_broobrdo);
      textControlsPane.add("l_od", l_od);
      textControlsPane.add("w_od", w_od);
      textControlsPane.add("l_do", l_do);
      textControlsPane.add("w_do", w_do);
      textControlsPane.add("l_vrsta", l_vrsta);
      textControlsPane.add("button1", button1);
      textControlsPane.add("button2", button2);
      textControlsPane.add("button3", button3);
      textControlsPane.add("por", por);
	  textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok",  wok);  
      setContentPane(textControlsPane);
    
    }

  public void actionPerformed(ActionEvent e)
  {  
  
  }
  
  /**
   * Checks that the invoice range fields are neither empty nor "0". On the first failure it
   * focuses that field, shows the message and returns false. For example, w_od "5" with w_do ""
   * focuses w_do. The processing-number fields are not checked, so 0..0 passes.
   */
  private boolean ctrl_unos(){
    
    if(w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
      w_od.requestFocus();
      poruka.setText(Fun.Convert("Unos obavezan"));
      return false;
    }
    else
      if(w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
        w_do.requestFocus();
        poruka.setText(Fun.Convert("Unos obavezan"));
        return false;
      }

    return true;
  }
  

  /**
   * Passes args straight to the constructor, so the caller must supply the six context values in
   * order, then shows the form.
   */
  public static void main(String[] args){
  JFrame frame = new Fu06p043(args);
  frame.setVisible(true);
  }

}
