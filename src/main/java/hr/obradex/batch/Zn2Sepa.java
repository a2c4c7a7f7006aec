/*
 * A Swing window collects company name, OIB and a list of HUB3 order files, then hands them to a
 * background task that converts them into one SEPA XML file. Pressing the run button packs the
 * form values into a string array and passes it to ProgressBean.start; the task then reports back
 * through property-change events, which propertyChange turns into progress-bar, message-line and
 * log-area updates. The working flag is shared between propertyChange and the exit button, which
 * cancels a running job instead of closing the window. Folders and company data are remembered
 * between runs by storing IniXml.opcije into Blue.properties.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

@SuppressWarnings({"serial","unchecked"})
public class Zn2Sepa extends MyJFrame implements PropertyChangeListener {
	   String w_prghelp="Zn2Sepa";
	   String helpDirectory="";
	   String databaseDirectory="";
	   String sNameOfPdf="";
	   String acrobatpath="";
	   String pdfDirectory="";
	   String dbDriver="";
	   String dbUrl="";
	   String dbUser="";
	   String dbPassword="";
	   String dateFormat="";
	   // The p_* context codes default to "0" and are copied into the first six slots of the
	   // parameter array sent to the task; nothing in this window changes them.
	   String p_poduzece ="0";
	   String p_nivo     ="0";
	   String p_skladiste="0";
	   String p_trgovina ="0";
	   String p_godina   ="0";
	   String p_status="0";
	   String p_operater="";
	   
	   protected JLabel poruka = new JLabel(" ");  
	   JFormattedTextField w_nazivp;
	   JFormattedTextField w_oibp;
	   JCheckBox b_filterkn;
	   DefaultListModel plistModel;  
	   JList            plist;       
	   JScrollPane      ppane;  
	   JButton wpplus ;    
	   JButton wpminus;  
	   JTextArea w_opis;  
	   JLabel l_filterkn;
	   JLabel l_paths;    
	   Zn2Sepa   frame;         
	   private JProgressBar progressBar;    
	   private ProgressBean progressBean;
	   // Set to true by the "records" event and cleared by "inserted", "greska" or a cancel, so
	   // the exit button knows whether a job is in progress.
	   boolean working=false;
	   String mb="";

	   // Kept as a field so propertyChange can re-enable it when the task finishes or fails.
	   final JButton wok = new JButton("Obradi");
	   
	   
       public Zn2Sepa(ProgressBean progress, String[] args) throws Exception {
    	super.setTitle("Konverzija HUB3 datoteka u SEPA format");
        frame=this;          
   	    progressBean = progress;
   	    // Registration must happen before any job starts, otherwise the task's progress and result
   	    // events would reach no listener.
   	    progressBean.addPropertyChangeListener(this); 

   	    // A failed settings load is only printed, so the later get calls fall back to their
   	    // defaults ("N/A", "dd/MM/yyyy" or empty).
   	    try {IniXml.IniXml();}
	    catch(Exception ep) {ep.printStackTrace();}
	    
      	helpDirectory =IniXml.opcije.get("helpDirectory","N/A");
      	databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
      	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
	    

        // Closing the window cancels any running task before disposing, so a conversion is not
        // left running with no window to report to.
        addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {progressBean.cancel(); dispose();}});

    	w_nazivp=new JFormattedTextField(); 
    	w_oibp=new JFormattedTextField (); 
        b_filterkn=new JCheckBox();
        // Filtering of cumulative net salary amounts is on by default and is sent to the task as
        // "1" or "0" in par[10].
        b_filterkn.setSelected(true);
        l_filterkn = new JLabel("Filtrirati kumulativne neto iznose pla\u0107a ?");
        b_filterkn.setToolTipText("Filtrirati kumulativne neto iznose pla\u0107a ?");
 	    wpplus = new JButton("+"); 
 	    wpminus= new JButton("-");
        plistModel = new DefaultListModel();
        plist  = new JList(plistModel);
        ppane  = new JScrollPane(plist);
        l_paths = new JLabel("Datoteke HUB3 naloga koje konvertiramo");
        plist.setToolTipText("Datoteke HUB3 naloga koje konvertiramo");
        wpplus.setToolTipText("Dodaj datoteku");
        wpminus.setToolTipText("Makni datoteku iz liste");
        w_opis=new JTextArea (6,50);
 		w_opis.setLineWrap(true);
 		w_opis.setEditable(false);
 		w_opis.setAutoscrolls(true); 
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
 		w_opis.setText("");
 		JScrollPane opis_pane = new JScrollPane( w_opis);
        JLabel l_nazivp = new JLabel("Naziv poduze\u0107a");
        JLabel l_oibp = new JLabel("OIB");
        l_nazivp.setLabelFor(w_nazivp);
        l_oibp.setLabelFor(w_oibp);        
        l_filterkn.setLabelFor(b_filterkn);
        l_paths.setLabelFor(plist);
 		w_nazivp.setColumns(40);
 		w_oibp.setColumns(11);
 		w_nazivp.setText(IniXml.opcije.get("SEPA.nazivp",""));
		w_oibp.setText(IniXml.opcije.get("SEPA.oibp",""));
 		progressBar = new JProgressBar();
	    progressBar.setValue(0);
	    progressBar.setStringPainted(true);

	    
	    JPanel textControlsPane = new JPanel();
	    final JButton wizlaz = new JButton("Izlaz"); 
	    final JButton whelp = new JButton("Pomo\u0107");      
	    wok.setMnemonic(KeyEvent.VK_O);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_P); 
	    JPanel por=new JPanel(); 
	    por.setLayout(new GridLayout()); 
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    por.add(poruka); 
	    por.setPreferredSize(new Dimension(440, 20));          
	    
	    // Each constraint ties an edge or centre of a named component to another component or to
	    // the form; the names must match the keys used in the add calls below or the rule cannot
	    // find its component.
	    String[] constraints = {
	    		"l_nazivp.top=form.top+20",
	    		"l_nazivp.left=form.left+20",
	    		
	    		"w_nazivp.vcenter=l_nazivp.vcenter",
	    		"w_nazivp.left=l_nazivp.right+8",
	    		
	    		"l_oibp.top=l_nazivp.bottom+12",
	    		"l_oibp.left=l_nazivp.left",
	    		
	    		"w_oibp.vcenter=l_oibp.vcenter",
	    		"w_oibp.left=w_nazivp.left",
	    		
	    		"l_filterkn.top=l_oibp.bottom+12",
	    		"l_filterkn.left=l_nazivp.left",
	    		
	    		"b_filterkn.vcenter=l_filterkn.vcenter",
	    		"b_filterkn.left=wpplus.left",
	    		
        		"l_paths.top=l_filterkn.bottom+16",
        		"l_paths.left=l_nazivp.left" ,
        		"wpplus.bottom=l_paths.bottom",  
        		
        		"wpplus.left=l_paths.right+20",
        		"wpminus.bottom=wpplus.bottom" ,
        		"wpminus.left=wpplus.right+8" ,
 	    		
	    		"ppane.top=l_paths.bottom+10",
	    		"ppane.left=l_paths.left",
	    		"ppane.right=form.right-20",	    		
	    		"ppane.bottom=ppane.top+180",
	    		
	    		"opis_pane.top=ppane.bottom+8",
	    		"opis_pane.left=ppane.left",
	    		"opis_pane.right=form.right-20",
	    		"opis_pane.bottom=progressBar.top-6" ,
	    		
	    		"progressBar.left=form.left+10",
				"progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10",

	    		"por.bottom=wizlaz.top-4" ,
	    		"por.hcenter=form.hcenter" ,
	    		
	            "wok.bottom=form.bottom-8",
	    		"wok.right=form.hcenter-20",
	              
	    		"wizlaz.bottom=wok.bottom",
	    		"wizlaz.top=wok.top",
	    		"wizlaz.left=wok.right+4",
	    		
	            "whelp.bottom=wizlaz.bottom",
	            "whelp.top=wizlaz.top",
	    		"whelp.left=wizlaz.right+4",

	    };
		
	     
	    XmFormLayout mfm = new XmFormLayout (constraints); 
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);         
	    textControlsPane.add("l_nazivp", l_nazivp);  
	    textControlsPane.add("w_nazivp", w_nazivp);   
	    textControlsPane.add("l_oibp", l_oibp);  
	    textControlsPane.add("w_oibp", w_oibp);   
	    textControlsPane.add("l_filterkn", l_filterkn);   
	    textControlsPane.add("b_filterkn", b_filterkn);   
	    textControlsPane.add("l_paths", l_paths);   
	    textControlsPane.add("wpplus", wpplus);       
	    textControlsPane.add("wpminus", wpminus);       
	    textControlsPane.add("ppane", ppane);    
	    textControlsPane.add("opis_pane", opis_pane);
	    textControlsPane.add("progressBar", progressBar);
	    textControlsPane.add("por", por); 
	    textControlsPane.add("wok", wok); 
	    textControlsPane.add("wizlaz", wizlaz); 
	    textControlsPane.add("whelp", whelp); 
	    
	    // Adds one file chosen in an open dialog just after the current selection, or at the top
	    // when nothing is selected, then selects and scrolls to the new entry.
	    wpplus.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
	    	poruka.setForeground(Color.green.darker());
			String defdir="";  
		    defdir=IniXml.opcije.get("SEPA.loaddir","");
		    if (defdir.compareTo("")==0) {defdir="~/";}                               
	    	String inFile="";
	    	Component fr = l_paths;            
	    	// Walks up the parents from the label to the enclosing Frame, which the FileDialog
	    	// needs as its owner.
	    	while ( fr != null && !( fr instanceof Frame )){fr = fr.getParent();}
	    	FileDialog dlgFile = new FileDialog((Frame)fr,"Odaberi HUB3 datoteku",FileDialog.LOAD);
	     	dlgFile.setDirectory(defdir);
	     	dlgFile.setFile("*.*");
	    	// FileDialog is modal, so this call blocks until the user picks a file or cancels; a
	    	// cancel leaves getFile() null.
	    	dlgFile.setVisible(true);
	     	dlgFile.setVisible(false);
	     	if ( dlgFile.getFile() == null ) {dlgFile.dispose();return;}
	        inFile = dlgFile.getDirectory()+dlgFile.getFile();	    
	    	// The chosen folder is saved to Blue.properties in the working directory at once, even
	    	// if the file then turns out to be a duplicate.
	    	IniXml.opcije.put("SEPA.loaddir",dlgFile.getDirectory());
	    	try{IniXml.opcije.store(new FileOutputStream("./Blue.properties"), "Konstante");}catch(Exception e1){e1.printStackTrace();}

	    	// Duplicates are found by exact path string, so the same file reached through a
	    	// different path spelling is accepted twice.
	    	if (inFile.equals("") || alreadyInList(plistModel,inFile)) { 
		    	Toolkit.getDefaultToolkit().beep();
		    	poruka.setForeground(Color.red);
		    	poruka.setText("Ve\u0107 postoji u listi!");	 return;}
	    	int index = plist.getSelectedIndex(); 
	    	// Example: with entries 0..2 and entry 1 selected, the new file goes in at index 2 and
	    	// shifts the old entry 2 down.
	    	if (index == -1) { index = 0;} else {index++;} 
	    	plistModel.insertElementAt(inFile, index);    
	    	wpminus.setEnabled(true);              
	    	plist.setSelectedIndex(index); 
	 	    plist.ensureIndexIsVisible(index);}});
	    
	    // Removes the selected file and keeps a selection on a neighbouring entry so repeated
	    // clicks keep removing.
	    wpminus.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
	    	poruka.setForeground(Color.green.darker());
	    	int index = plist.getSelectedIndex(); 
	    	if (index == -1) {return;}
	    	plistModel.remove(index);              
	    	int size = plistModel.getSize();
	    	if (size == 0) {wpminus.setEnabled(false);} 
	    	else {	
	    		// Example: three entries, last one (index 2) removed leaves size 2, so the
	    		// selection steps back to index 1; removing a middle entry keeps the same index,
	    		// now pointing at the next file.
	    		if (index == plistModel.getSize()) {index--;}
	    	plist.setSelectedIndex(index);       
	    	plist.ensureIndexIsVisible(index);}}});
	    
	    // Checks that at least one file is listed, asks for the output file, saves the form
	    // values, then starts the task; any exception, including the empty-list check, ends in an
	    // error dialog.
	    wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
				// Twenty-five slots, all empty until filled; the task reads them by position.
				String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""}; 
				par[0]=p_poduzece;
				par[1]=p_nivo;     
				par[2]=p_skladiste;
				par[3]=p_trgovina; 
				par[4]=p_godina;   
				par[5]=p_status;   
				par[6]="Zn2Sepa_B";                                                 
				try { 		
					if (plistModel.getSize() < 1) { throw new Exception("Odaberi barem jednu HUB3 datoteku [+]");}
					poruka.setText("");
					// The "Zn2Sepa_B" value put in par[6] above is replaced here by p_operater
					// before the task sees it.
					par[6]=p_operater;   
					poruka.setForeground(Color.red);
					String outFile="";
			    	String outtmpl="";                                           			    	
			    	// The default output name is UN followed by the trimmed OIB and .xml, for
			    	// example OIB 12345678901 gives UN12345678901.xml.
			    	outtmpl="UN"+w_oibp.getText().trim()+".xml";	   
			    	Component fr = l_paths;            
			    	while ( fr != null && !( fr instanceof Frame )){fr = fr.getParent();}
			    	FileDialog saveFile = new FileDialog((Frame)fr,"Zapis HUB3 naloga u SEPA (xml) datoteku",FileDialog.SAVE);
			    	String defdir="";  
			    	defdir=IniXml.opcije.get("SEPA.savedir","");
			    	if (defdir.compareTo("")==0) {defdir="/";}                               
			    	saveFile.setDirectory(defdir);                                  
					saveFile.setFile(outtmpl);
				    saveFile.setVisible(true);  
				    saveFile.setVisible(false); 
				    // Cancelling the save dialog returns quietly with the button still enabled and
				    // nothing stored.
				    if ( saveFile.getFile() == null ) {return;}
				    outFile = saveFile.getDirectory()+saveFile.getFile();			     
					par[7]=outFile;         
					par[8]=w_nazivp.getText().trim();
					par[9]=w_oibp.getText().trim(); 
					par[10]= b_filterkn.isSelected()?"1":"0";
					IniXml.opcije.put("SEPA.nazivp",par[8]);
					IniXml.opcije.put("SEPA.oibp",par[9]);
					IniXml.opcije.put("SEPA.savedir",saveFile.getDirectory());	
			    	IniXml.opcije.store(new FileOutputStream("./Blue.properties"), "Konstante");				
					progressBar.setValue(0);
					// The button stays disabled until propertyChange receives "inserted" or
					// "greska".
					wok.setEnabled(false);
					// From here the task runs and reports back through propertyChange.
					progressBean.start(par);                                
				} catch (Exception ep){
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getMessage());}          
		    }});
	    
	    // While a job is running the first click only cancels it; a click when idle hides the
	    // frame and posts WINDOW_CLOSING so the window listener above cancels and disposes.
	    wizlaz.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {        
			if (working)
		         {progressBean.cancel();working=false;}             
			else	         
				{SwingUtilities.invokeLater(new Runnable() {public void run() {frame.setVisible(false);  
           	                             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));}});}    
	    }});    

	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Help is a PDF named after w_prghelp in the configured help folder, opened
					// through Fun.run.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					Fun.run(ppp);
				} catch(Exception e){e.printStackTrace();}
			}});
	    	    
	    this.setContentPane(textControlsPane);
	    this.setSize(new Dimension(800, 780));
		Fun.center(this);
		
       }//end konstruktor
       
       
       // Uses DefaultListModel.contains, which compares entries with equals.
       protected boolean alreadyInList(DefaultListModel listModel,String name) {
           return listModel.contains(name);}
       
	// Each task event is matched by name: "records" sets the bar maximum, "value" moves the bar,
	// "inserted" shows the final count and total, "list" appends a log line and "greska" shows an
	// error. Names that match none of these are ignored.
	public void propertyChange(PropertyChangeEvent evt) {
	   Assert.isEDT();                        
	   String evname=evt.getPropertyName();  
	   if ("records".equals(evname)) {
			 // The record count arrives as a Long and is cast to int for the progress bar.
			 long rec = ((Long) evt.getNewValue()).longValue();
             progressBar.setMaximum((int) rec);     
			 working=true;   
	   }
	   if ("value".equals(evname)) {
	 		long status = ((Long) evt.getNewValue()).longValue(); 
			progressBar.setValue((int)status);}     
	   if ("inserted".equals(evname)) {
            // The "inserted" payload is a Vector holding the number of written items as a Long at
            // index 0 and the total amount as a Double at index 1.
            Vector dva = (Vector) evt.getNewValue(); 
            long ins    = ((Long)dva.get(0)).longValue();   
            double iznos= ((Double)dva.get(1)).doubleValue();   
	        progressBar.setValue((int)ins);
    	    poruka.setForeground(Color.green.darker());
    	    // RFormat.RFormat is called on the total with 0 and 18 as its other arguments.
    	    poruka.setText(   Fun.Convert(Padez((int)ins))+    " Ukupni iznos: "+  RFormat.RFormat(iznos,0,18));
    	    working=false;                           
    	    SwingUtilities.invokeLater(new Runnable() {public void run() {wok.setEnabled(true);}});
	   }           
	   if ("list".equals(evname)) {
			 String line = ((String) evt.getNewValue()).toString();  
			 w_opis.append(line); 
	   }
	   if ("greska".equals(evname)) {
		     String opis = ((String) evt.getNewValue()).toString();
		     poruka.setForeground(Color.red);
   	  	     poruka.setText(opis);	     	             
   	  	     working=false;    
   	  	     wok.setEnabled(true);
		     // Short errors stay in the message line only; messages over 50 characters also open a
		     // dialog, since the 440-pixel line can't show them in full.
		     if (opis.length() > 50 ) Fun.ErrDialog(null,opis);
	   }           
	}
	
    // Status message with the Croatian plural form matching the item count
    public String Padez(int sta){
    	String res="";
    	int mod=sta%10;
		if ((mod==2 || mod==4 || mod==3) && !(sta >= 12 && sta <= 14))
			res="Obra|ene "+sta+" stavke.";
	    else if (mod==1 && sta != 11)	
	    	{res="Obra|ena "+sta+" stavka.";}
		else res="Obra|eno "+sta+" stavaka.";		
		return res;
    } 
   
	public static void main(String[] args) {
		// Listener calls coming from the task are sent over to the event thread, which
		// propertyChange checks with Assert.isEDT.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Zn2Sepa ppf=null; 

		try{
			// 1. Create task
			Zn2Sepa_B pB = new Zn2Sepa_B(args);          
			// 2. create a gui that has access to both task and controler
			ppf = new Zn2Sepa((ProgressBean)Spin.off(pB),args);  
			// Initialize the task with the controler
			pB.setParent(ppf);   
			ppf.setVisible(true);
		}  	
		catch (Exception e){
			// Any failure while building the task or window is printed and shown in an error
			// dialog; no window is shown in that case.
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null,e.getMessage());}
	} 	  

}//end Zn2Sepa class
