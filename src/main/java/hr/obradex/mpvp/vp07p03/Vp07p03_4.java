/*
 * Builds a small Swing form that collects a customer code, a date range and two check-box options.
 * On the print button it packs these, with the seven launch arguments, into a string array and
 * runs Vp07p03_4p.main with it. The constructor loads settings through IniXml, fills the dates
 * with PostaviDatume and reads a configured value with Fun.GetCheck to preset the second check
 * box. main must store windowClosingEvent after construction, because the Izlaz button closes the
 * window by dispatching that event.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Buttons use their own anonymous listeners; the frame's actionPerformed below has an empty body.
 */
public class Vp07p03_4 extends MyJFrame implements ActionListener {
	/**
	 * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="Vp07p03_4";
	
	/**
	 * These settings start empty and are set in the constructor from IniXml.opcije, with "N/A" as
	 * the default for each key except dateFormat.
	 */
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
	public JFrame frame;
	
	/**
	 * The p_ values come from args[0] to args[6]; the print button forwards them as par[0] to
	 * par[5] and par[7].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";  
	 
    /**
     * Stays null until main assigns it, and the Izlaz button dispatches it.
     */
    WindowEvent windowClosingEvent;
	protected JLabel poruka;
	public String werrmsg=" ";
	
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	public JCheckBox b_godina;
	public JCheckBox b_viseoj ;
	/**
	 * Holds the Fun.GetCheck result; a non-empty value preselects b_viseoj, appears in its tooltip
	 * and is sent as par[12] when the box is ticked.
	 */
	public String w_viseoj="";
	
    /**
     * args must have at least seven elements, since indexes 0 to 6 are read without a length
     * check.
     */
    public Vp07p03_4(String[] args) {
	  super.setTitle("Kartica partnera");
	  frame=this;
	  
	  p_poduzece=args[0]; 
	  p_nivo=args[1];
	  p_skladiste=args[2];
	  p_trgovina=args[3];
	  p_godina=args[4];
	  p_status=args[5];
	  p_operater=args[6];
	  // A failure here is only printed, and construction goes on to read IniXml.opcije.
	  try{
		  IniXml.IniXml();
	  } catch (Exception ep){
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
	  // The same pattern formats both date fields and is used to parse the start date in
	  // PostaviDatume.
	  dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	    	  frame.dispose();
	      }
	  });	   
   	  this.setSize(500,220);
   	  Fun.center(this);
   	  // "#####0" shows at least one digit and no grouping, so 1234 is displayed as "1234" rather
   	  // than "1,234".
   	  DecimalFormat f_sifpart=new DecimalFormat("#####0");
   	  w_sifpart=new JFormattedTextField(f_sifpart);
   	  w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
   	  w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));	   
   	  b_godina=new JCheckBox();
   	  b_viseoj=new JCheckBox(); 
 	  // This must run after dateFormat and p_godina are set and the date fields exist, because it
 	  // fills those fields.
 	  PostaviDatume(w_datumod,w_datumdo);
   	  Csifpart=new Tpartner_Combo(w_sifpart,15,p_poduzece);
   	  JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
   	  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
   	  JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
   	  JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
   	  JLabel l_viseoj = new JLabel("Listati po više OJ");
   	  w_sifpartLabel.setLabelFor(w_sifpart);  
      w_datumodLabel.setLabelFor(w_datumod);  
      w_datumdoLabel.setLabelFor(w_datumdo);
  	  l_godina.setLabelFor(b_godina);
  	  l_viseoj.setLabelFor(b_viseoj);
  	  
      w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
      w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
      b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");  
      w_viseoj=Fun.GetCheck(IniXml.getConnection(),p_poduzece,"Vp07p03","NERIJESENEOJ","");
      b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije ("+w_viseoj+")");
      w_sifpart.setColumns(4);
      w_datumod.setColumns(8);
      w_datumdo.setColumns(8);
      b_godina.setSelected(true);
      // The box starts ticked only when the configured value is non-empty.
      if(w_viseoj.length()>0) b_viseoj.setSelected(true);else b_viseoj.setSelected(false);
      poruka = new JLabel("                                       ");
	  poruka.setHorizontalAlignment(JLabel.CENTER);	
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	  
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every component; anchor, fill and insets carry over,
      // while the grid position and span are reset before each add.
      GridBagConstraints c = new GridBagConstraints();    
      c.insets.left=5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      // Row 0 has the label, the code field and the partner combo over columns 2 to 4. Row 1 has
      // the two date pairs at columns 0–1 and 3–4. Rows 2 and 3 each have a label over three
      // columns with its check box in column 4.
      c.gridx = 0; c.gridy = 0; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_sifpartLabel, c);	 
      textControlsPane.add(w_sifpartLabel);
      c.gridx = 1; c.gridy = 0; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_sifpart, c);
      textControlsPane.add(w_sifpart);
      c.gridx = 2; c.gridy = 0; c.gridwidth=3; c.gridheight=1; gridbag.setConstraints(Csifpart, c);
      textControlsPane.add(Csifpart);
      c.gridx = 0; c.gridy = 1; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);
      c.gridx = 1; c.gridy = 1; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);
      c.gridx = 3; c.gridy = 1; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);
      c.gridx = 4; c.gridy = 1; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);  
      c.gridx = 0; c.gridy = 2; c.gridwidth=3; c.gridheight=1; gridbag.setConstraints(l_godina, c);
      textControlsPane.add(l_godina);
      c.gridx = 4; c.gridy = 2; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(b_godina, c);
      textControlsPane.add(b_godina);
      
      c.gridx = 0; c.gridy = 3; c.gridwidth=3; c.gridheight=1; gridbag.setConstraints(l_viseoj, c);
      textControlsPane.add(l_viseoj);
      c.gridx = 4; c.gridy = 3; c.gridwidth=1; c.gridheight=1; gridbag.setConstraints(b_viseoj, c);
      textControlsPane.add(b_viseoj);
      // REMAINDER with CENTER lets the message label span the whole last row at gridy 5; row 4
      // stays empty.
      c.gridwidth = GridBagConstraints.REMAINDER;      
      c.anchor = GridBagConstraints.CENTER;     
      c.gridx = 0; c.gridy = 5; gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);      
	  //	    Create an EmptyBorder for the text pane
      textControlsPane.setBorder(
      	 BorderFactory.createCompoundBorder(
      		  BorderFactory.createTitledBorder(""),
      		  BorderFactory.createEmptyBorder(5,5,5,5)));	  
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
      leftPane.setLayout(leftBox);      
      leftPane.add(textControlsPane);      
      JPanel p=new JPanel();
      JButton wstampa = new JButton(Fun.Convert("[tampa"));
      JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomoć")); 
      whelp.setMnemonic('P');
      wcancel.setMnemonic('I');
      wstampa.setMnemonic('T');
      wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          	// Fifteen slots are created, but only indexes 0 to 12 are filled, so 13 and 14 are
          	// passed as empty strings.
          	String par[]={"","","","","","","","","","","","","","",""};
          	par[0] = p_poduzece;
          	par[1] = p_nivo;                	
          	par[2] = p_skladiste;
          	par[3] = p_trgovina;
          	par[4] = p_godina;
          	par[5] = p_status;
          	// Slot 6 holds the report program's name, while the operator moves to slot 7.
          	par[6] ="Vp07p03_4p";
          	try {
         		par[7] = p_operater;
         		// The raw field texts are passed on, in dateFormat for the dates; they are not
         		// parsed or checked here.
         		par[8] = w_datumod.getText();
         		par[9] = w_datumdo.getText();
         		par[10] = w_sifpart.getText();
         		// The first check box is encoded as "1" when ticked and "0" otherwise.
         		if (b_godina.isSelected() == true){
                	par[11] = "1";
             	} else{
                	par[11] = "0";
             	}  
         		if (b_viseoj.isSelected() == true){
                	par[12] =w_viseoj;
             	} else{
                	par[12] = "";
             	}   
         		Vp07p03_4p myprg=new Vp07p03_4p();
         		// main is static and is reached through the instance. It runs synchronously inside
         		// this listener, so the form waits until it returns.
         		myprg.main(par); 
         		poruka.setForeground(Color.red);
         		// The message label is blanked only after the report call returns without
         		// throwing.
         		poruka.setText(Fun.Convert("          "));   
       	} catch (BMException ep) {  
            	Fun.ErrDialog(frame,ep.getMessage());
        	} catch (Exception ex) {
         		ex.printStackTrace();
        	}
          }
      }); 
      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            	// The dispatched WINDOW_CLOSING event reaches the WindowAdapter from the
            	// constructor, which disposes the frame.
            	frame.dispatchEvent(windowClosingEvent);
          }
      });   
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              // For example, with helpDirectory "/help" this builds "/help/Vp07p03_4.pdf" and
              // passes it to Fun.run.
              String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
               try{
                    Fun.run(ppp);
               } catch (Exception e) {
                    e.printStackTrace();
               }
          }  
      });
    
      p.add(wstampa); p.add(wcancel);  p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);    
      JPanel contentPane = new JPanel(); 
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);  
      setContentPane(contentPane);
}
@Override
public void actionPerformed(ActionEvent e) {
}

/**
 * Sets dod to 1 January of p_godina, built as "01/01/" + p_godina and parsed with dateFormat, and
 * sets ddo to the current date. The calendar work on o_od does not affect either field.
 */
public void PostaviDatume(JFormattedTextField dod,JFormattedTextField ddo) {
     Date o_od=new Date();
     Date o_do=new Date();  
     GregorianCalendar gc = new GregorianCalendar();
     try {
          gc.setTime(o_od);
          gc.set(Calendar.DAY_OF_MONTH,1);
          gc.set(Calendar.MONTH,0);
          o_od.setTime(gc.getTimeInMillis());
          dod.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));
          // The field receives a new Date with the same time as o_do.
          ddo.setValue(new Date(o_do.getTime()));
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     }
}  

public static void main(String[] args){
     try{ 
    	 Vp07p03_4 tf=new Vp07p03_4(args);
    	 // This is assigned after the constructor returns and before the form is shown, so the
    	 // Izlaz button has an event to dispatch.
    	 tf.windowClosingEvent=new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
         tf.setVisible(true);
     } catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
     }
}    
}
