/*
 * Builds a Swing dialog that collects a date range, a workplace number and an operator code, then
 * launches `Mp41p06_11.main` with a positional argument array built from those inputs. The
 * constructor copies seven launch arguments into fields and loads options through `IniXml`. It
 * opens one JDBC connection from those options, which the window listener closes when the frame
 * closes. It then creates the fields, lays them out with named constraints and wires five launch
 * buttons. Four buttons send fixed workplace and operator values and the Ok button sends whatever
 * is typed into the form.
 */
package hr.obradex.mpvp.mp41p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * The class-level `actionPerformed` is empty; each button instead gets its own anonymous listener,
 * registered in the constructor.
 */
public class Mp41p06_50 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document; the help button appends ".pdf" to it under `helpDirectory`.
	 */
	public String w_prghelp="Mp41p06_50";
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
	public Mp41p06_50 f1;
	/**
	 * Copied from `args[0]` to `args[6]` in the constructor and forwarded as slots 0 to 6 of every
	 * launch array.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Workplace from the "RadnoMjesto" option, default "2"; it presets `w_rm` and is the fixed
	 * workplace sent by `wok1` and `wok3`.
	 */
	public String w_tipizda="";
	public String w_filter="";
	/**
	 * Status line placed just above the Ok/Help row; each successful launch resets its text and
	 * colour.
	 */
	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JTextArea w_komentar;    
	public JFormattedTextField w_rm;
	public JFormattedTextField w_oper;
	/**
	 * Operator picker built around `w_oper`; the Ok handler reads the text of its first child
	 * component to decide whether an operator was chosen.
	 */
	public Tauthor_Combo Cauthor;
	/**
	 * Expects at least seven arguments; fewer makes `args[...]` throw, and `main` catches that and
	 * prints "Error in main".
	 */
	public Mp41p06_50(String[] args) 
	 {
	  super.setTitle("Rekapitulacija prometa po operaterima za period,radno mjesto , operater ");
	  f1=this;
	  // Size works out to 550 by 350 pixels, since 500*11/10 = 550 and 300*7/6 = 350 in integer
	  // arithmetic.
	  setSize(500*11/10,300*7/6);  
	   Fun.center(this);
	  p_poduzece=args[0];
	  p_nivo=args[1];
	  p_skladiste=args[2];
	  p_trgovina=args[3];
	  p_godina=args[4];
	  p_status=args[5];
	  p_operater=args[6];	  
	  // A failure to load options is only printed, so the `get` calls below then return their
	  // defaults, such as "N/A" or "dd/MM/yyyy".
	  try {
	      	IniXml.IniXml();
	    } catch (Exception ep) {
	      ep.printStackTrace();
	      
	    }
	   w_tipizda=IniXml.opcije.get("RadnoMjesto","2");
	   helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	   databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");       	   
	   pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");       
	   acrobatpath=IniXml.opcije.get("acrobatpath","N/A");       
	   dbDriver = IniXml.opcije.get("dbDriver","N/A");
	   dbUrl = IniXml.opcije.get("dbUrl","N/A");
	   dbUser = IniXml.opcije.get("dbUser","N/A");
	   dbPassword = IniXml.opcije.get("dbPassword","N/A");
	   dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");       
	   // No separator is added, so `pdfDirectory` must end with one; for example "out/" gives
	   // "out/Rekapitulacija primki.pdf".
	   sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
	 // The connection must succeed before the window opens; on failure `con` stays null and the
	 // error is only printed.
	 try { 
	  String databaseDriverName = dbDriver;
	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	 } catch (Exception sqle){sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	                 }				
	    // Closing the frame closes `con`; any exception there, including a null `con`, is
	    // swallowed.
	    addWindowListener( new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
         
    
                                        try{
		             		           con.close();
		             		           }
		                           catch(Exception f){};
                        }
                });

        // Both date fields format with the configured pattern and start at the current date; their
        // displayed text is what gets passed on.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumod.setToolTipText(Fun.Convert("X obra\u010dun za  "));
        w_datumod.setColumns(6); 
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do"));
        w_datumdo.setToolTipText(Fun.Convert("Period do "));
        w_datumdo.setColumns(6); 
                            JLabel l_rm;
                            // The pattern "0" shows the workplace as a whole number; the field's
                            // tooltip says 0 selects all workplaces.
                            DecimalFormat f_rm=new DecimalFormat("0");
                            w_rm=new JFormattedTextField(f_rm);
                            // `new Integer` throws NumberFormatException if the "RadnoMjesto"
                            // option is not numeric, aborting the constructor.
                            w_rm.setValue(new Integer(w_tipizda));
                            l_rm=new JLabel(Fun.Convert("Radno mjesto"));
                            w_rm.setToolTipText(Fun.Convert("Ako je 0 ide za sva radna mjesta "));
                            w_rm.setColumns(1);
                            
                            JLabel l_oper;
                            MaskFormatter mf_naziv;
				// The mask is twenty '*' characters, so any character is accepted up to twenty
				// positions; if building it fails, the field gets no formatter.
				try {
				mf_naziv = new MaskFormatter("********************");
				}catch(Exception ep){mf_naziv=null;};
                            w_oper= new JFormattedTextField(mf_naziv);  
                            w_oper.setValue(new String(""));
                            l_oper=new JLabel(Fun.Convert("Operater"));
                            Cauthor=new Tauthor_Combo(w_oper,15,p_poduzece);                           
                            // The field is cleared before the combo is built around it, then
                            // preset with the operator passed at launch.
                            w_oper.setValue(new String(p_operater));
                            w_oper.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
                            
	    final JButton wcancel = new JButton(Fun.Convert("Clear"));
            JButton whelp = new JButton(Fun.Convert("Pomo}"));
            final JButton wok = new JButton(Fun.Convert("Ok"));
         
         poruka=new JLabel("                                                            ");
         poruka.setHorizontalAlignment(poruka.CENTER);
         poruka.setForeground(Color.red);
      
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p=new JPanel();
	
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);              

        // Button captions fix the operator and workplace values read at construction time; later
        // edits to the form do not change what these four send.
        JButton wok1 = new JButton(Fun.Convert("Operater "+p_operater+" - radno mjesto "+w_tipizda ));
    	JButton wok2 = new JButton(Fun.Convert("Operater "+p_operater+" - sva radna mjesta"));
    	JButton wok3 = new JButton(Fun.Convert("Svi operaterateri za radno mjesto "+w_tipizda));
    	JButton wok4 = new JButton(Fun.Convert("Svi operaterateri za sva radna mjesta "));
        // `wok4` sends workplace "0" and an empty operator.
        wok4.addActionListener( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		  {
		        w_filter="order by barcode";
			// Every slot starts as an empty string, so indices after 10 reach `Mp41p06_11.main` as
			// "" and never null.
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp41p01_10";
	        		 
			try{
			    // Slot 6 is overwritten with the launch operator, so every launch array carries
			    // `p_operater` there.
			    par[6]=p_operater;
			    par[7]=w_datumod.getText();
			    par[8]="0";
			    par[9]="";
			    par[10]=w_datumdo.getText();
			    Mp41p06_11.main(par);
			  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("   "));                                                                                            
			  }     
			  catch(Exception ep)
			  {ep.printStackTrace();};
			}} );
        // `wok3` sends the configured workplace with an empty operator.
        wok3.addActionListener( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		  {
		        w_filter="order by barcode";
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp41p01_10";
	        		 
			try{
			    par[6]=p_operater;
			    par[7]=w_datumod.getText();
			    par[8]=w_tipizda+"";
			    par[9]="";
			    par[10]=w_datumdo.getText();
			    Mp41p06_11.main(par);
			  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("   "));                                                                                            
			  }     
			  catch(Exception ep)
			  {ep.printStackTrace();};
			}} );
	// `wok1` sends both the configured workplace and the launch operator.
	wok1.addActionListener( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		  {
		        w_filter="order by barcode";
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp41p01_10";
	        		 
			try{
			    par[6]=p_operater;
			    par[7]=w_datumod.getText();
			    par[8]=w_tipizda+"";
			    par[9]=p_operater;

			    par[10]=w_datumdo.getText();
			    Mp41p06_11.main(par);
			  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("   "));                                                                                            
			  }     
			  catch(Exception ep)
			  {ep.printStackTrace();};
			}} );

 	// `wok2` sends workplace "0" with the launch operator.
 	wok2.addActionListener( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		  {
		        w_filter="order by barcode";
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp41p01_10";
	        		 
			try{
			    par[6]=p_operater;
			    par[7]=w_datumod.getText();
			    par[8]="0";
			    par[9]=p_operater;
			    par[10]=w_datumdo.getText();
			    Mp41p06_11.main(par);
			  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("   "));                                                                                            
			  }     
			  catch(Exception ep)
			  {ep.printStackTrace();};
			}} );
	// Unlike the four fixed buttons, Ok reads the current form: the workplace text from `w_rm`,
	// and the operator from `w_oper` unless the combo's field is blank.
	wok.addActionListener(new ActionListener() { 
                 public void actionPerformed(ActionEvent e)
		 {
			w_filter="order by barcode";
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp41p01_10";
	        		 
			try{
			    par[6]=p_operater;
			    par[7]=w_datumod.getText();
			    // Slot 8 takes the field's displayed text, so a typed but uncommitted value is
			    // sent as shown.
			    par[8]=""+w_rm.getText();
			    // an empty operator field means all operators
			    if(((JTextField)Cauthor.getComponent(0)).getText().trim().compareTo("")==0)
			    {par[9]="";
			    }else{
			      par[9]=w_oper.getText();
			    }
			    
			    // Slot 7 holds the start date and slot 10 the end date, both as formatted text, so
			    // the receiver must parse them with the same pattern.
			    par[10]=w_datumdo.getText();
			    Mp41p06_11.main(par);
			  // Runs only if `Mp41p06_11.main` returns without throwing; an exception skips the
			  // status reset and is only printed.
			  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("   "));                                                                                            
			  }     
			  catch(Exception ep)
			  {ep.printStackTrace();};
		 }});
	wcancel.addActionListener(new ActionListener() { 
                 public void actionPerformed(ActionEvent e)
		 {
			}});
	whelp.addActionListener(new ActionListener() { 
                 public void actionPerformed(ActionEvent event) 
		 {
                  // Builds a one-element argument array holding the help file path, for example
                  // helpDirectory + "/Mp41p06_50.pdf".
                  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"} ;
  		  try{
		     Fun.run(ppp);
		     }catch(Exception e){e.printStackTrace();}
                 }});
	// Only Ok and Help go into this horizontal row; the four fixed buttons are placed separately
	// through the form layout.
	p.add(wok);
	p.add(whelp);
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);	   
	    JPanel textControlsPane = new JPanel();
	    // Each constraint names a component by the key it is added under below, so names here and
	    // in the `add` calls must match. Fields stack downward from the form top, while `wok4` to
	    // `wok1`, the button row `p` and `poruka` stack upward from the form bottom with 8-pixel
	    // gaps.
	    String[] constraints = {
	    
		    
                 "w_datumodLabel.top=form.top+20",
		 "w_datumodLabel.left=form.left+20",
		 "w_datumod.top=w_datumodLabel.top",
		 "w_datumod.left=w_datumodLabel.right+30",

                 "w_datumdoLabel.top=form.top+20",
		 "w_datumdoLabel.left=w_datumod.right+30",
		 "w_datumdo.top=w_datumdoLabel.top",
		 "w_datumdo.left=w_datumdoLabel.right+30",
		 
		 "l_rm.top=w_datumodLabel.bottom+15",
		 "l_rm.left=form.left+20",
		 "w_rm.top=l_rm.top",
		 "w_rm.left=w_datumod.left",
		 
		 "l_oper.top=l_rm.bottom+15",
		 "l_oper.left=form.left+20",
		 "Cauthor.bottom=l_oper.bottom",
		 "Cauthor.left=w_datumod.left",
		 
		 "poruka.bottom=p.top-4",
		 "poruka.hcenter=form.hcenter",
		 

		 "p.bottom=wok1.top-8",
		 "p.hcenter=form.hcenter",
		 
		 "wok1.bottom=wok2.top-8",
		 "wok1.left=form.left+20",
		 "wok1.right=form.right-20",

		 "wok2.bottom=wok3.top-8",
		 "wok2.left=form.left+20",
		 "wok2.right=form.right-20",
		 
		 "wok3.bottom=wok4.top-8",
		 "wok3.left=form.left+20",
		 "wok3.right=form.right-20",
		 
		 "wok4.bottom=form.bottom-8",
		 "wok4.left=form.left+20",
		 "wok4.right=form.right-20",
		 
	    };
	    XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false); // grid debugging off

	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300,300));
	    // The string key given to `add` is what `XmFormLayout` uses to match each component to its
	    // constraints above.
	    textControlsPane.add("w_datumodLabel", w_datumodLabel);
            textControlsPane.add("w_datumod", w_datumod);
        
            textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
            textControlsPane.add("w_datumdo", w_datumdo);


	    textControlsPane.add("w_rm", w_rm);
	    textControlsPane.add("l_rm", l_rm);
			    
	    textControlsPane.add("l_oper", l_oper);
	    textControlsPane.add("Cauthor",Cauthor);
	    textControlsPane.add("poruka",poruka);
	    textControlsPane.add("p",p);

	    textControlsPane.add("wok1",wok1);

	    textControlsPane.add("wok2",wok2);
	    textControlsPane.add("wok3",wok3);
	    textControlsPane.add("wok4",wok4);
	    // The form panel replaces the frame's content pane, so only components added to it are
	    // shown.
	    setContentPane(textControlsPane);
	  } 
public void actionPerformed(ActionEvent e){}

/**
 * Builds and shows the frame; any exception from the constructor, such as missing arguments, is
 * printed rather than passed on.
 */
public static void main(String args[])
{
		try
		{  
                   Mp41p06_50 m=new Mp41p06_50(args);
		   m.setVisible(true);	
		 }  catch(Exception e){e.printStackTrace();System.out.println("Error in main");};

}
}
